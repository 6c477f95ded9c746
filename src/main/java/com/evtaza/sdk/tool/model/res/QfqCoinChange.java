/*
 * Holds a status plus two coin counts in separate nested records: the amount moved in model and
 * the balance after it in ext; all are read-only here.
 */
package com.evtaza.sdk.tool.model.res;

/**
 * The reward / deduct answer: the coins moved in model, the new balance in ext.
 */
public class QfqCoinChange {

    private int status;
    private Model model;
    private Ext ext;

    public int getStatus() {
        return status;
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
