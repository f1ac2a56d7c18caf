package com.dramevo.tools.batterysaver.common;

/**
 * One model of the bundled device list: its "make" attribute and the values of its data elements.
 */
public class DeviceModel {

    private String name;
    private String[] data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getData() {
        return data;
    }

    public void setData(String[] data) {
        this.data = data;
    }
}
