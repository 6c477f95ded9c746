/*
 * Contract for the SDK user. It covers login (with or without an id and extra params), logout,
 * reading the user, WeChat bind and applet hooks, reward previews, and coin reward, deduct and
 * double-reward calls. It also opens a game module. Results come back through the nested
 * listeners, and ResponseListener.succeed reports the coin value as text. QfqAdSdk hands out a
 * UserManagerAdapter as the implementation.
 */
package com.evtaza.sdk.tool;

import android.app.Activity;

import com.evtaza.sdk.tool.model.QfqRewardPreview;
import com.evtaza.sdk.tool.model.QfqUserInfo;

import org.json.JSONObject;

import java.util.List;

public interface QfqUserManager {

    void login(String userId, JSONObject params, UserListener listener);

    void login(String userId, UserListener listener);

    void login(UserListener listener);

    void logout();

    QfqUserInfo getUser();

    void setWxBindListener(WxBindListener listener);

    void wxLaunchAppletCallback(String appId, String token);

    void requestRewards(int displayCount, boolean isCallReward, RewardListener listener);

    void reward(String fromScene, int coin, String rewardTag, ResponseListener listener);

    void deduct(String fromScene, int coin, String rewardTag, ResponseListener listener);

    void doReward(String fromScene, int coin, String rewardTag, ResponseListener listener);

    void doDoubleReward(String fromScene, int coin, String rewardTag, ResponseListener listener);

    void openGameModule(Activity activity, String gameModuleKey);

    interface UserListener {
        /**
         * @param rawJson the whole binduser answer
         */
        void loginSucceed(QfqUserInfo info, String rawJson);

        void loginFailed(String msg);
    }

    interface WxBindListener {
        void bindWechat(String userName, String path);
    }

    interface RewardListener {
        void onRewardLoad(List<QfqRewardPreview.Reward> list);

        void onRewardError(String msg);
    }

    interface ResponseListener {
        void succeed(String coin);

        void failed(String msg);
    }
}
