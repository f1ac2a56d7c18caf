package com.dramevo.tools.batterysaver.common.state;

/**
 * The extras of the last ACTION_BATTERY_CHANGED broadcast, kept in static storage. Every int is 0
 * and technology is null until the first broadcast is stored. getBatteryLevel/getBatteryScale read
 * the same values as getLevel/getScale.
 */
public class SettingsState {

    private static int health;
    private static int level;
    private static int plugged;
    private static int scale;
    private static int status;
    private static int temperature;
    private static int voltage;
    private static String technology;

    public static int getBatteryLevel() {
        return level;
    }

    public static int getBatteryScale() {
        return scale;
    }

    public static int getHealth() {
        return health;
    }

    public static void setHealth(int value) {
        health = value;
    }

    public static int getLevel() {
        return level;
    }

    public static void setLevel(int value) {
        level = value;
    }

    /** 0 none, 1 AC, 2 USB, 4 wireless. */
    public static int getPlugged() {
        return plugged;
    }

    public static void setPlugged(int value) {
        plugged = value;
    }

    public static int getScale() {
        return scale;
    }

    public static void setScale(int value) {
        scale = value;
    }

    public static int getStatus() {
        return status;
    }

    public static void setStatus(int value) {
        status = value;
    }

    /** Tenths of a degree Celsius. */
    public static int getTemperature() {
        return temperature;
    }

    public static void setTemperature(int value) {
        temperature = value;
    }

    /** Millivolts. */
    public static int getVoltage() {
        return voltage;
    }

    public static void setVoltage(int value) {
        voltage = value;
    }

    public static String getTechnology() {
        return technology;
    }

    public static void setTechnology(String value) {
        technology = value;
    }
}
