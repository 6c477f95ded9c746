/*
 * Sends one adReward event with the reward amount through QfqSensorsUtil. The singleton keeps no
 * state, so each call is independent and sends exactly one event.
 */
package app.reward.ad;

import com.evtaza.sdk.tool.inner.QfqSensorsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the reward state of the video ad on screen.
 */
public class RewardAdManager {

    private static final RewardAdManager INSTANCE = new RewardAdManager();

    public static RewardAdManager getInstance() {
        return INSTANCE;
    }

    public void reportReward(int amount) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("reward_amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        QfqSensorsUtil.track("adReward", properties);
    }
}
