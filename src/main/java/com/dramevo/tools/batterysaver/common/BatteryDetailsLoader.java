/*
 * Works out the battery figures for this device and stores them. It picks a screen size class and
 * copies that class's preset figures into an AppInfo and into BatteryData's static fields. If the
 * bundled XML device list has an entry matching Build.MANUFACTURER and Build.MODEL, that entry's
 * figures overwrite the presets. The XML is parsed into BatteryData.manufacturers only while that
 * shared list is empty, so later calls in the same process reuse it. The AppInfo is written as
 * Gson JSON with two flags cleared, and then BatteryData.syncAliases runs.
 */
package com.dramevo.tools.batterysaver.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dramevo.tools.batterysaver.R;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The splash loader's work without the activity, run synchronously: the preset figures of the
 * screen size class, overwritten by the device's own figures when the bundled list has it, stored
 * as JSON under "battery_details".
 */
public class BatteryDetailsLoader {

    /** Per size class 1-4: mAh, standby, talk, internet, music and video time. */
    private static final String[][] PRESETS = {
            {"1500", "700", "8", "10", "27", "16"},
            {"1750", "607", "8", "10", "35", "25"},
            {"4000", "216", "28", "20", "45", "35"},
            {"6000", "1230", "28", "80", "110", "90"}};

    private final Context context;

    public BatteryDetailsLoader(Context context) {
        this.context = context;
    }

    /** The arguments are not read. */
    public void load(String... ignored) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // A stored nonzero size class wins over the screen configuration. The value 0 is also
            // the default when the key is absent, and it means the class is derived from the
            // screen.
            int sizeClass = preferences.getInt("devicesize_flag", 0);
            if (sizeClass == 0) {
                // The size bits are 4 xlarge, 3 large, 2 normal, 1 small; undefined falls back to 2.
                sizeClass = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                if (sizeClass < 1 || sizeClass > 4) {
                    sizeClass = 2;
                }
            }
            AppInfo details = new AppInfo();
            // After the fallback above, a derived class is always 1-4. Only a stored value outside
            // that range skips the presets, which leaves the figures to a device match.
            if (sizeClass >= 1 && sizeClass <= 4) {
                setFigures(details, PRESETS[sizeClass - 1]);
            }

            // The parse fills this shared static list and is skipped while the list holds any
            // entry.
            if (BatteryData.manufacturers.isEmpty()) {
                InputStream in_s = context.getResources().openRawResource(R.raw.android_devices);
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in_s);
                document.getDocumentElement().normalize();
                in_s.close();
                // Each Manufacturer element becomes a DeviceManufacturer. Each of its Model
                // elements becomes a DeviceModel whose data array holds the text of its data
                // elements in document order.
                NodeList nl = document.getElementsByTagName("Manufacturer");
                for (int x = 0; x < nl.getLength(); x++) {
                    Element element = (Element) nl.item(x);
                    DeviceManufacturer deviceManufacturer = new DeviceManufacturer();
                    deviceManufacturer.setName(element.getAttribute("comapny"));
                    ArrayList<DeviceModel> deviceModels = new ArrayList<DeviceModel>();
                    NodeList nl1 = element.getElementsByTagName("Model");
                    for (int y = 0; y < nl1.getLength(); y++) {
                        Element element1 = (Element) nl1.item(y);
                        DeviceModel deviceModel = new DeviceModel();
                        deviceModel.setName(element1.getAttribute("make"));
                        NodeList nl2 = element1.getElementsByTagName("data");
                        String[] data = new String[nl2.getLength()];
                        for (int z = 0; z < nl2.getLength(); z++) {
                            // An empty <data> element has no child.
                            Node child = nl2.item(z).getFirstChild();
                            data[z] = child == null ? "" : child.getNodeValue();
                        }
                        deviceModel.setData(data);
                        deviceModels.add(deviceModel);
                    }
                    deviceManufacturer.setModels(deviceModels);
                    BatteryData.manufacturers.add(deviceManufacturer);
                }
            }

            for (DeviceManufacturer deviceManufacturer : BatteryData.manufacturers) {
                if (Build.MANUFACTURER.equalsIgnoreCase(deviceManufacturer.getName())) {
                    for (DeviceModel deviceModel : deviceManufacturer.getModels()) {
                        String[] data = deviceModel.getData();
                        // The length check guards the read of index 6 below. A matching model with
                        // fewer than seven data values is passed over and keeps the preset
                        // figures.
                        if (deviceModel.getName().equalsIgnoreCase(Build.MODEL) && data.length >= 7) {
                            details.setTitle(deviceManufacturer.getName());
                            details.setSummary(deviceModel.getName());
                            BatteryData.displayData = data;
                            // data layout: 0 mAh, 1 standby, 2 talk, 3 internet, 5 music, 6 video.
                            setFigures(details, new String[] {data[0], data[1], data[2], data[3], data[5], data[6]});
                            // The break leaves only the model loop. The manufacturer loop goes on,
                            // so a later manufacturer entry with the same name and a matching
                            // model would overwrite these figures.
                            break;
                        }
                    }
                }
            }

            // commit writes synchronously, so the JSON and the cleared flags are stored before
            // syncAliases runs and before load returns.
            preferences.edit().putString("battery_details", new Gson().toJson(details))
                    .putBoolean("splashflag", false).putBoolean("device_data_flag", false).commit();
            BatteryData.syncAliases();
        } catch (Exception e) {
            // Any failure, such as an unreadable or malformed XML resource, skips the preference
            // write. BatteryData may by then already hold the preset figures set above.
            Log.e("BatteryDetailsLoader", e.toString());
        }
    }

    /** AppInfo fields as storage: iconUrl mAh, packageName standby, className talk, action internet, extra music, label video. */
    private static void setFigures(AppInfo details, String[] figures) {
        // Each chained assignment stores the figure in BatteryData and passes the same string to
        // AppInfo. figures needs at least six entries, in the order used by PRESETS.
        details.setIconUrl(BatteryData.batteryMah = figures[0]);
        details.setPackageName(BatteryData.standbyTime = figures[1]);
        details.setClassName(BatteryData.talkTime = figures[2]);
        details.setAction(BatteryData.internetTime = figures[3]);
        details.setExtra(BatteryData.musicTime = figures[4]);
        details.setLabel(BatteryData.videoTime = figures[5]);
    }
}
