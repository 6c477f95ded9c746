/*
 * Implements user operations against a report API: login binding, reward previews, coin changes
 * and reward claims, each posting a JSON body and parsing the JSON reply with Gson. The login,
 * reward-preview and coin entry points check that the SDK is initialized and report failure
 * through their listener before posting anything. A successful login stores the parsed user in
 * SdkManager, coin-changing replies update that cached user's balance, logout clears it, and
 * getUser and openGameModule read it. A WeChat bind listener is kept so that an applet callback
 * can be passed on to it.
 */
package ad.loader;

import android.app.Activity;

import app.ads.sdk.SdkManager;
import app.net.report.ReportApi;
import com.google.gson.Gson;
import com.evtaza.sdk.tool.QfqUserManager;
import com.evtaza.sdk.tool.model.QfqRewardInfo;
import com.evtaza.sdk.tool.model.QfqRewardPreview;
import com.evtaza.sdk.tool.model.QfqUser;
import com.evtaza.sdk.tool.model.QfqUserInfo;
import com.evtaza.sdk.tool.model.res.QfqCoinChange;
import com.evtaza.sdk.tool.outer.error.ApiError;
import sdk.support.core.main.util.GameModuleLauncher;
import sdk.support.core.main.util.StringUtils;
import app.common.ui.util.ToastUtil;
import sdk.support.core.main.platform.network.NetworkCore.ErrorListener;
import sdk.support.core.main.platform.network.NetworkCore.JsonResponseListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManagerAdapter implements QfqUserManager {

    //创建用户信息实体
    public final QfqUserInfo buildUserInfo(QfqUser user) {
        // Returns null while the SDK is not initialized, so a caller such as loginSucceed can
        // receive null info.
        if (!SdkManager.getInstance().isInitialized().get()) {
            return null;
        }
        QfqUserInfo userInfo = new QfqUserInfo();
        userInfo.setCoin(user.getExt().getCoin());
        userInfo.setId(user.getModel().getId());
        userInfo.setNewMember(user.getModel().isNewMember());
        // Registration time must match yyyy-MM-dd HH:mm:ss; a time that does not parse leaves it
        // unset instead of failing the whole build.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dateTime = formatter.parse(user.getModel().getTime());
            userInfo.setRegistTime(dateTime);
        } catch (ParseException e) {
        }
        return userInfo;
    }

    //用户登录
    @Override
    public void login(String userId, JSONObject params, final UserListener listener) {
        // Null params fail without a request; an empty userId leaves params unchanged, otherwise
        // it is stored as id, replacing any id already present.
        if (params != null) {
            if (!StringUtils.isEmpty(userId)) {
                try {
                    params.put("id", userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.loginFailed("参数出错");
                    return;
                }
            }
            postLogin(params, listener);
        } else {
            listener.loginFailed("params为空");
        }
    }

    //用户登录
    @Override
    public void login(String userId, final UserListener listener) {
        // An empty userId fails without sending a request.
        if (StringUtils.isEmpty(userId)) {
            listener.loginFailed("userId为空");
            return;
        }

        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.loginFailed("参数出错");
            return;
        }
        postLogin(paramObj, listener);
    }

    @Override
    public void login(final UserListener listener) {
        // Logs in with a body holding only the device identifiers that postLogin adds.
        postLogin(null, listener);
    }

    //用户登录
    public final void postLogin(JSONObject paramObj, final UserListener listener) {
        if (!SdkManager.getInstance().isInitialized().get()) {
            listener.loginFailed("SDK初始化失败");
            return;
        }
        // A null body is replaced so that the device identifiers can still be added.
        if (paramObj == null) {
            paramObj = new JSONObject();
        }
        try {
            String androidId = StringUtils.getAndroidId(SdkManager.getInstance().getContext());
            String mac = StringUtils.getMac(SdkManager.getInstance().getContext());
            // Android id and MAC are added only when non-empty; a JSON error here is printed and
            // the login still proceeds.
            if (!StringUtils.isEmpty(androidId)) {
                paramObj.put("androidId", androidId);
            }
            if (!StringUtils.isEmpty(mac)) {
                paramObj.put("mac", mac);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A reply counts as success only with a non-null model and status 0; the user is stored
        // before the listener is told, so getUser already returns it inside loginSucceed.
        ReportApi.getInstance().postRequest(null, "binduser", paramObj, new JsonResponseListener() {
            @Override
            public void onResponse(Object response) {
                handleJson((JSONObject) response);
            }

            public void handleJson(JSONObject response) {
                if (response != null) {
                    Gson gson = new Gson();
                    QfqUser user = gson.fromJson(response.toString(), QfqUser.class);
                    if (user != null && user.getModel() != null && user.getStatus() == 0) {
                        SdkManager.getInstance().setUser(user);
                        listener.loginSucceed(buildUserInfo(user), response.toString());
                        return;
                    }
                }

                // Any other reply, including a null one, fails with the same message.
                listener.loginFailed("数据返回出错");

            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(ApiError error) {
                listener.loginFailed("请求错误");
            }
        });
    }


    //注销用户
    @Override
    public void logout() {
        // Clearing the cached user makes getUser return null and blocks openGameModule.
        SdkManager.getInstance().setUser(null);
    }

    @Override
    public QfqUserInfo getUser() {
        // A cached user without a model is treated as logged out.
        if (SdkManager.getInstance().getUser() != null && SdkManager.getInstance().getUser().getModel() != null) {
            return buildUserInfo(SdkManager.getInstance().getUser());
        }
        return null;
    }

    @Override
    public void setWxBindListener(WxBindListener listener) {
        // Replaces any earlier listener; passing null stops forwarding of applet callbacks.
        wxBindListener = listener;
    }

    @Override
    public void wxLaunchAppletCallback(String appId, String token) {
        if (wxBindListener != null) {
            wxBindListener.bindWechat(appId, token);
        }
    }

    @Override
    public void requestRewards(final int displayCount, boolean isCallReward, final RewardListener listener) {
        if (!SdkManager.getInstance().isInitialized().get()) {
            listener.onRewardError("sdk尚未初始化");
            return;
        }

        JSONObject paramObj = new JSONObject();
        try {
            // The display count and the isCallReward flag are sent as count and necessary.
            paramObj.put("count", displayCount);
            paramObj.put("necessary", isCallReward);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onRewardError("参数解析出错");
            return;
        }

        ReportApi.getInstance().postRequest(null, "RewardPreview", paramObj, new JsonResponseListener() {
            @Override
            public void onResponse(Object response) {
                handleJson((JSONObject) response);
            }

            public void handleJson(JSONObject response) {
                if (response != null) {
                    Gson gson = new Gson();
                    QfqRewardPreview rewardPreview = gson.fromJson(response.toString(), QfqRewardPreview.class);
                    // A reply with no model or an empty list yields an empty list rather than an
                    // error; only a null reply is reported as an error.
                    if (rewardPreview != null && rewardPreview.getModel() != null && rewardPreview.getModel().getRewardList() != null && rewardPreview.getModel().getRewardList().size() > 0) {
                        listener.onRewardLoad(rewardPreview.getModel().getRewardList());
                    } else {
                        listener.onRewardLoad(new ArrayList<>());
                    }
                } else {
                    listener.onRewardError("数据解析出错");
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(ApiError error) {
                listener.onRewardError("请求错误");
            }
        });
    }

    @Override
    public void reward(String fromScene, int rewardCoin, String rewardTag, ResponseListener callback) {
        if (!SdkManager.getInstance().isInitialized().get()) {
            callback.failed("sdk尚未初始化");
            return;
        }

        // reward and deduct share postCoinChange and differ only in the action name they post.
        postCoinChange(fromScene, rewardCoin, rewardTag, "reward", callback);
    }

    @Override
    public void deduct(String fromScene, int deductCoin, String rewardTag, ResponseListener callback) {
        if (!SdkManager.getInstance().isInitialized().get()) {
            callback.failed("sdk尚未初始化");
            return;
        }

        postCoinChange(fromScene, deductCoin, rewardTag, "deduct", callback);
    }

    @Override
    public void doReward(String fromScene, int rewardCoin, String rewardTag, ResponseListener callback) {
        if (!SdkManager.getInstance().isInitialized().get()) {
            callback.failed("sdk尚未初始化");
            return;
        }

        // doReward and doDoubleReward share postReward, posting to RewardDo or RewardDoubleDo.
        postReward(fromScene, rewardCoin, rewardTag, "RewardDo", callback);
    }

    @Override
    public void doDoubleReward(String fromScene, int rewardCoin, String rewardTag, ResponseListener callback) {
        if (!SdkManager.getInstance().isInitialized().get()) {
            callback.failed("sdk尚未初始化");
            return;
        }

        postReward(fromScene, rewardCoin, rewardTag, "RewardDoubleDo", callback);
    }

    public final void postCoinChange(String fromScene, int rewardCoin, String rewardTag, final String action, final ResponseListener callback) {
        // Coin changes send the scene as state, while postReward sends it as id.
        JSONObject originalDatas = new JSONObject();
        try {
            originalDatas.put("state", fromScene);
            originalDatas.put("coin", rewardCoin);
            originalDatas.put("title", rewardTag);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.failed("参数解析出错");
            return;
        }

        ReportApi.getInstance().postRequest(null, action, originalDatas, new JsonResponseListener() {
            @Override
            public void onResponse(Object response) {
                handleJson((JSONObject) response);
            }

            public void handleJson(JSONObject response) {
                if (response != null) {
                    Gson gson = new Gson();
                    QfqCoinChange coinChange = gson.fromJson(response.toString(), QfqCoinChange.class);
                    // Success needs status 0 with both ext and model: ext's coin becomes the
                    // cached balance and model's coin is returned as text, e.g. a model coin of 50
                    // gives "50".
                    if (coinChange != null && coinChange.getStatus() == 0 && coinChange.getExt() != null && coinChange.getModel() != null) {
                        // A user logged out meanwhile has no cached balance to update.
                        if (SdkManager.getInstance().getUser() != null) {
                            SdkManager.getInstance().getUser().getExt().setCoin(coinChange.getExt().getCoin());
                        }
                        callback.succeed("" + coinChange.getModel().getCoin());
                        return;
                    }
                }
                callback.failed("数据解析出错");
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(ApiError error) {
                callback.failed("请求错误");
            }
        });
    }

    public final void postReward(String fromScene, int rewardCoin, String rewardTag, final String action, final ResponseListener callback) {
        JSONObject originalDatas = new JSONObject();
        try {
            originalDatas.put("id", fromScene);
            originalDatas.put("coin", rewardCoin);
            originalDatas.put("title", rewardTag);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.failed("参数解析出错");
            return;
        }

        ReportApi.getInstance().postRequest(null, action, originalDatas, new JsonResponseListener() {
            @Override
            public void onResponse(Object response) {
                handleJson((JSONObject) response);
            }

            public void handleJson(JSONObject response) {
                if (response != null) {
                    Gson gson = new Gson();
                    QfqRewardInfo rewardInfo = gson.fromJson(response.toString(), QfqRewardInfo.class);
                    if (rewardInfo != null) {
                        // A reward counts only when the model coin is positive; a zero or missing
                        // model fails with the server's message, and the cached balance changes
                        // only when ext is present.
                        if (rewardInfo.getModel() != null && rewardInfo.getModel().getCoin() > 0) {
                            if (SdkManager.getInstance().getUser() != null && rewardInfo.getExt() != null) {
                                SdkManager.getInstance().getUser().getExt().setCoin(rewardInfo.getExt().getCoin());
                            }
                            callback.succeed("" + rewardInfo.getModel().getCoin());
                        } else {
                            callback.failed(rewardInfo.getMsg());
                        }
                        return;
                    }
                }
                callback.failed("数据解析出错");
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(ApiError error) {
                callback.failed("请求错误");
            }
        });
    }

    @Override
    public void openGameModule(final Activity activity, final String gameModuleKey) {
        // Game modules open only for a logged-in user; otherwise a toast is shown and nothing is
        // launched.
        if (SdkManager.getInstance().getUser() == null) {
            ToastUtil.show(activity, "用户尚未登录");
            return;
        }
        GameModuleLauncher.launch(activity, gameModuleKey);
    }


    /**
     * Set through setWxBindListener and used only by wxLaunchAppletCallback.
     */
    public WxBindListener wxBindListener;

}
