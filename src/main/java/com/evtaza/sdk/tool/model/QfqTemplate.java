/*
 * Groups the template settings into three nested records beside the app id, all with getters only.
 * A section never assigned reads as null, so callers check before following
 * getBottomNavigationList(), getLockScreen() or getMasterControl().
 */
package com.evtaza.sdk.tool.model;

import java.util.List;
import java.util.Map;

/**
 * The app template of the ad config: WeChat app id, bottom navigation, lock screen and master
 * control settings.
 */
public class QfqTemplate {

    private String weChatAppID;
    private BottomNavigationList bottomNavigationList;
    private LockScreen lockScreen;
    private MasterControl masterControl;

    public String getWeChatAppID() {
        return weChatAppID;
    }

    public BottomNavigationList getBottomNavigationList() {
        return bottomNavigationList;
    }

    public LockScreen getLockScreen() {
        return lockScreen;
    }

    public MasterControl getMasterControl() {
        return masterControl;
    }

    public static class BottomNavigationList {
        /**
         * Each navigation entry is a loose key-to-value map rather than a typed record, so its
         * keys and value types are whatever the config supplied.
         */
        private List<Map<String, Object>> list;
        private int defaultIndex;
        private int defaultIndexV2;

        public List<Map<String, Object>> getList() {
            return list;
        }

        public int getDefaultIndex() {
            return defaultIndex;
        }

        public int getDefaultIndexV2() {
            return defaultIndexV2;
        }
    }

    public static class LockScreen {
        /**
         * Getters only: onoff reads false and ejectCount 0 until something fills them.
         */
        private boolean onoff;
        private int ejectCount;

        public boolean getOnoff() {
            return onoff;
        }

        public int getEjectCount() {
            return ejectCount;
        }
    }

    public static class MasterControl {
        private int installActiveMin;

        public int getInstallActiveMin() {
            return installActiveMin;
        }
    }
}
