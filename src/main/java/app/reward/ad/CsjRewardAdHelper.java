/*
 * Measures how long a reward video stays on screen. onRewardShown stamps the uptime clock in the
 * shared singleton. release turns the elapsed time into seconds for a rewardVideoShow event, then
 * clears the stamp. Both methods are synchronized, so a show and its release can't interleave
 * across threads.
 */
package app.reward.ad;

import android.os.SystemClock;

import com.evtaza.sdk.tool.inner.QfqSensorsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follows the CSJ reward video that is on screen, for the ad codes whose priority is 1: tracks how
 * long it stayed shown.
 */
public class CsjRewardAdHelper {

    private static final CsjRewardAdHelper INSTANCE = new CsjRewardAdHelper();

    private long shownAt;

    public static CsjRewardAdHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void onRewardShown() {
        shownAt = SystemClock.uptimeMillis();
    }

    /**
     * Ends the current show; a no-op when no show was followed.
     */
    public synchronized void release() {
        if (shownAt == 0) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            // Seconds with fractions: shown at 10000 ms and released at 13500 ms gives 3.5.
            properties.put("reward_show_duration", (SystemClock.uptimeMillis() - shownAt) / 1000d);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cleared before tracking, so a second release of the same show is a no-op.
        shownAt = 0;
        QfqSensorsUtil.track("rewardVideoShow", properties);
    }
}
