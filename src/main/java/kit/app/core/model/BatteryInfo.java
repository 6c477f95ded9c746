/*
 * Holds the raw battery extras and turns three of them into display text: status into a Chinese
 * label, voltage into volts and temperature into degrees. Only the setters fill it; nothing here
 * reads the broadcast itself.
 */
package kit.app.core.model;

import android.os.BatteryManager;

import java.util.Locale;

/**
 * Battery state from the ACTION_BATTERY_CHANGED extras. A new instance holds 0 and null, and every
 * text getter answers for it.
 */
public class BatteryInfo {
    /**
     * A BatteryManager.BATTERY_HEALTH_* value.
     */
    private int health;
    /**
     * In tenths of a degree Celsius.
     */
    private int temperature;
    /**
     * In mV.
     */
    private int voltage;
    /**
     * A percentage, 0 to 100.
     */
    private float level;
    /**
     * A BatteryManager.BATTERY_STATUS_* value.
     */
    private int status;
    /**
     * The technology string as the extra gives it; null until set.
     */
    private String technology;

    public BatteryInfo() {
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public String getStatusText() {
        // Any value outside the four listed cases, including BATTERY_STATUS_UNKNOWN and the 0 of a
        // new instance, falls to the default "未知".
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "充电中";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return "放电中";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "未充电";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "已充满";
            default:
                return "未知";
        }
    }

    /**
     * For example 3850 gives "3.85V"; 0 or less gives "--".
     */
    public String getVoltageText() {
        // Formatting under Locale.US keeps the decimal separator a dot whatever the device locale.
        if (voltage <= 0) {
            return "--";
        }
        return String.format(Locale.US, "%.2fV", voltage / 1000f);
    }

    /**
     * For example 305 gives "30.5℃"; 0 and -1 (unknown) give "--".
     */
    public String getTemperatureText() {
        // Only 0 and -1 count as missing; other negative readings are shown, so -50 gives "-5.0℃".
        if (temperature == 0 || temperature == -1) {
            return "--";
        }
        return String.format(Locale.US, "%.1f℃", temperature / 10f);
    }
}
