/*
 * Holds one reward answer as two nested records that both carry a coin count, so callers read
 * model for the amount just granted and ext for the resulting balance; there are no setters.
 */
package com.evtaza.sdk.tool.model;

/**
 * The RewardDo / RewardDoubleDo answer: the coins credited in model, the new balance in ext.
 */
public class QfqRewardInfo {

    private String msg;
    private Model model;
    private Ext ext;

    public String getMsg() {
        return msg;
    }

    public Model getModel() {
        return model;
    }

    public Ext getExt() {
        return ext;
    }

    public static class Model {
        private int coin;

        public int getCoin() {
            return coin;
        }
    }

    public static class Ext {
        private int coin;

        public int getCoin() {
            return coin;
        }
    }
}
