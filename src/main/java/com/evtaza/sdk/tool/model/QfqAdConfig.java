/*
 * Holds the parsed ad config answer: the envelope's status and message, and the model. The model
 * carries switches, the registration time, the template, platform app ids and the adList of ad
 * entries. getAdInfoList filters adList by ad code on each call and leaves the list itself
 * untouched.
 */
package com.evtaza.sdk.tool.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ad config answer. Its model is what SdkManager keeps as the ad config.
 */
public class QfqAdConfig {

    private int status;
    private String msg;
    private AdConfigModel model;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public AdConfigModel getModel() {
        return model;
    }

    public static class AdConfigModel {
        private int turn;
        private int adTurn;
        private int exAdTurn;
        private long register_time;
        private QfqTemplate template;
        private Map<String, String> platforms;
        private List<QfqAdInfo> adList;

        /**
         * Non-zero: the app is "open" and uses the online template.
         */
        public int getTurn() {
            return turn;
        }

        public int getAdTurn() {
            return adTurn;
        }

        public int getExAdTurn() {
            return exAdTurn;
        }

        /**
         * When the member registered, epoch ms.
         */
        public long getRegister_time() {
            return register_time;
        }

        public QfqTemplate getTemplate() {
            return template;
        }

        /**
         * Channel ("csj", "gdt") to the app id on that ad platform; null when none is configured.
         */
        public Map<String, String> getPlatforms() {
            return platforms;
        }

        /**
         * The adList entries of one ad code, in config order.
         */
        public List<QfqAdInfo> getAdInfoList(String adCode) {
            // Always returns a new list, empty when adList or adCode is null or nothing matches.
            // Null entries are skipped and config order is kept; for example, entries A(x), B(y)
            // and C(x) asked for x give [A, C].
            List<QfqAdInfo> list = new ArrayList<>();
            if (adList != null && adCode != null) {
                for (QfqAdInfo info : adList) {
                    if (info != null && adCode.equals(info.getAdCode())) {
                        list.add(info);
                    }
                }
            }
            return list;
        }
    }
}
