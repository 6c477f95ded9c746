/*
 * Reaching one reward takes getModel().getRewardList(), and either step reads null while nothing
 * has assigned that field.
 */
package com.evtaza.sdk.tool.model;

import java.util.List;

/**
 * The RewardPreview answer: the rewards on offer.
 */
public class QfqRewardPreview {

    private Model model;

    public Model getModel() {
        return model;
    }

    public static class Model {
        private List<Reward> rewardList;

        public List<Reward> getRewardList() {
            return rewardList;
        }
    }

    public static class Reward {
        private int coin;
        private String title;

        public int getCoin() {
            return coin;
        }

        public String getTitle() {
            return title;
        }
    }
}
