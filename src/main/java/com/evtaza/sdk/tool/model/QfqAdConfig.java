package com.evtaza.sdk.tool.model;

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
        private QfqTemplate template;

        /**
         * Non-zero: the app is "open" and uses the online template.
         */
        public int getTurn() {
            return turn;
        }

        public int getAdTurn() {
            return adTurn;
        }

        public QfqTemplate getTemplate() {
            return template;
        }
    }
}
