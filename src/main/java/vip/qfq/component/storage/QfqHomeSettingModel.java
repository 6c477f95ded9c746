/*
 * Check-in state for the home screen. Every field is fixed after parsing except checkinCountdown,
 * which has a setter so the value can be changed locally.
 */
package vip.qfq.component.storage;

/**
 * The home settings of the server's Home/Setting answer (Gson; the JSON keys are the field names).
 */
public class QfqHomeSettingModel {

    /** Seconds until the next check-in; 0: it can check in now. */
    private int checkinCountdown;
    /** The streak, 0..7. */
    private int checkinKeepDays;
    /** 1 shows the close button. */
    private int checkinCloseAble;
    /**
     * The field names keep the JSON keys' spelling, which gives getters such as isIsautocheckin
     * and isIscheckin.
     */
    private boolean isautocheckin;
    private int checkinRemain;
    private boolean ischeckin;
    private int checkinTimes;
    /** Coins; above 10000 shown in yuan. */
    private int firstReward;
    private boolean autoGetVideo;

    public int getCheckinCountdown() {
        return checkinCountdown;
    }

    /**
     * Setting 0 makes the model report that it can check in now.
     */
    public void setCheckinCountdown(int checkinCountdown) {
        this.checkinCountdown = checkinCountdown;
    }

    public int getCheckinKeepDays() {
        return checkinKeepDays;
    }

    public int getCheckinCloseAble() {
        return checkinCloseAble;
    }

    public boolean isIsautocheckin() {
        return isautocheckin;
    }

    public int getCheckinRemain() {
        return checkinRemain;
    }

    public boolean isIscheckin() {
        return ischeckin;
    }

    public int getCheckinTimes() {
        return checkinTimes;
    }

    public int getFirstReward() {
        return firstReward;
    }

    public boolean isAutoGetVideo() {
        return autoGetVideo;
    }
}
