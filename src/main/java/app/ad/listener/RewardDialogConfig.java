/*
 * Holds the settings for a reward-video dialog and serializes them to a JSON string in toString.
 * Fields are public and can be set directly or through a few setters that return this for
 * chaining. Styles 0 and 1 give a reward layout with reward details, an optional extra button and,
 * for style 1 only, a bottom button. Any other style emits only up to three text lines. A close
 * button is always added, and a top button is added when configured.
 */
package app.ad.listener;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

/**
 * 激励视频弹框配置
 */
public class RewardDialogConfig {

    public int style;
    public String title;
    public String desc;
    public String adCode;
    public String coinDesc;
    public String iconUrl;
    public String rewardCount;
    public String rewardUnit;
    public String noIntercept;
    public String channel;
    public String taskId;
    public String actionId;
    public int adType;
    public String extraButtonText;
    public String extraButtonData;
    public String topButtonText;
    /**
     * Sent as the top button's data whenever that button is emitted.
     */
    public String topButtonData = "click-double";
    /**
     * Serialized as multipleCount + 1, so 1 becomes 2. Any value above 0 also forces the top
     * button to appear.
     */
    public int multipleCount;
    /**
     * Emitted only for styles other than 0 and 1.
     */
    public int ableFlag;
    public boolean hasBottomButton;
    public String bottomButtonData;
    public String bottomButtonText;
    public boolean visible;
    public String closeData;
    /**
     * Close button time, 3 by default.
     */
    public int time = 3;
    /**
     * A value above 0 sets hasTimer to 1 on the bottom button.
     */
    public int bottomButtonTime = 3;
    /**
     * Chooses whether the close button goes under topCloseButton or closeButton.
     */
    public boolean topClose;
    public String firstText;
    public String secondText;
    public String thirdText;

    public int getStyle() {
        return style;
    }

    public RewardDialogConfig setAdCode(String adCode) {
        this.adCode = adCode;
        return this;
    }

    public RewardDialogConfig setCloseData(String closeData) {
        this.closeData = closeData;
        return this;
    }

    public RewardDialogConfig setTime(int time) {
        this.time = time;
        return this;
    }

    public RewardDialogConfig setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public RewardDialogConfig setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
        return this;
    }

    public RewardDialogConfig setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
        return this;
    }

    public RewardDialogConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            // Only null falls back to the default title. An empty string is kept as it is.
            object.put("title", title == null ? "恭喜获得" : title);
            // JSONObject.put with a null value removes the key, so unset fields are left out
            // rather than written as null.
            object.put("adCode", adCode);

            if (style == 0 || style == 1) {
                // For example, rewardCount null or "" gives hasReward 0, and "100" gives 1.
                object.put("hasReward", TextUtils.isEmpty(rewardCount) ? 0 : 1);
                object.put("desc", desc);
                object.put("rewardCount", rewardCount);
                object.put("rewardUnit", TextUtils.isEmpty(rewardUnit) ? "金币" : rewardUnit);
                object.put("noIntercept", noIntercept);
                object.put("channel", channel);
                object.put("taskId", taskId);
                object.put("actionId", actionId);
                object.put("adType", adType);
                object.put("coinDesc", coinDesc);
                object.put("iconUrl", iconUrl);
                // Emitted when either text or data is set. A missing half is simply left out of
                // the nested object.
                if (!TextUtils.isEmpty(extraButtonText) || !TextUtils.isEmpty(extraButtonData)) {
                    JSONObject extraButtonObj = new JSONObject();
                    extraButtonObj.put("text", extraButtonText);
                    extraButtonObj.put("data", extraButtonData);
                    object.put("extraButton", extraButtonObj);
                }
                if (style == 1 && hasBottomButton) {
                    JSONObject bottomButtonObj = new JSONObject();
                    bottomButtonObj.put("text", TextUtils.isEmpty(bottomButtonText) ? "关闭" : bottomButtonText);
                    // For example, bottomButtonTime 3 gives hasTimer 1 with time 3, and 0 gives
                    // hasTimer 0 with time 0.
                    bottomButtonObj.put("hasTimer", bottomButtonTime > 0 ? 1 : 0);
                    bottomButtonObj.put("time", bottomButtonTime);
                    bottomButtonObj.put("data", TextUtils.isEmpty(bottomButtonData) ? "inherit" : bottomButtonData);

                    object.put("bottomButtonInfo", bottomButtonObj);
                }
            } else {
                // Each text line is added only when it is non-empty, so the keys can have gaps,
                // such as text1 and text3 with no text2.
                if (!TextUtils.isEmpty(firstText)) {
                    object.put("text1", firstText);
                }
                if (!TextUtils.isEmpty(secondText)) {
                    object.put("text2", secondText);
                }
                if (!TextUtils.isEmpty(thirdText)) {
                    object.put("text3", thirdText);
                }
            }

            // For example, multipleCount 0 with empty text omits the button. multipleCount 2 with
            // empty text gives multipleCount 3 and the default label.
            if (!TextUtils.isEmpty(topButtonText) || multipleCount > 0) {
                JSONObject topButtonObj = new JSONObject();
                topButtonObj.put("multipleCount", multipleCount + 1);
                topButtonObj.put("text", TextUtils.isEmpty(topButtonText) ? "奖励翻倍" : topButtonText);
                topButtonObj.put("data", topButtonData);
                if (style != 0 && style != 1) {
                    topButtonObj.put("able", ableFlag);
                }
                object.put("topButtonInfo", topButtonObj);
            }

            JSONObject closeButtonObj = new JSONObject();
            // Always added. An empty closeData becomes inherit, the same fallback the bottom
            // button uses.
            closeButtonObj.put("visible", visible ? 1 : 0);
            closeButtonObj.put("time", time);
            closeButtonObj.put("data", !TextUtils.isEmpty(closeData) ? closeData : "inherit");
            object.put(topClose ? "topCloseButton" : "closeButton", closeButtonObj);

        } catch (Exception e) {
            Log.e("iws", e.getMessage());
        }
        return object.toString();
    }
}
