package com.dramevo.tools.batterysaver.common;

import java.util.ArrayList;

/**
 * One manufacturer of the bundled device list: its "comapny" attribute and its models.
 */
public class DeviceManufacturer {

    private String name;
    private ArrayList<DeviceModel> models;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<DeviceModel> getModels() {
        return models;
    }

    public void setModels(ArrayList<DeviceModel> models) {
        this.models = models;
    }
}
