/*
 * Base class for ad loaders that turns ad lifecycle callbacks into analytics events and
 * server-side event records. A subclass such as the banner loader creates adSession before events
 * are reported; until then reportEvent does nothing, and trackAdEvent and getLoadingTime read it
 * directly. reportEvent routes by event name: it sends analytics properties through trackSplash
 * and trackAdEvent and posts a record through adSession.newEvent(). Whether a click counts as
 * valid depends on the shared static AdFlags.clickRecorded, which markAdShown sets after a
 * display. loadStartTime links a splash request to its later show so the show can report the
 * elapsed time.
 */
package ad.loader;

import android.app.Activity;
import android.os.SystemClock;

import app.ads.sdk.SdkManager;
import com.evtaza.sdk.tool.inner.QfqSensorsUtil;
import com.evtaza.sdk.tool.model.AdInfoFactory;
import com.evtaza.sdk.tool.model.QfqAdInfo;
import com.evtaza.sdk.tool.model.QfqAdSlot;
import sdk.dialog.core.base.AdSdkManager;
import sdk.kit.core.base.util.AdConfigUtil;
import sdk.kit.core.base.util.AdFlags;
import sdk.support.core.main.util.StringUtils;
import sdk.kit.core.base.util.UrlConfig;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter {

    /**
     * Held weakly so this reporter does not keep the activity alive; getActivity returns null once
     * the activity is collected.
     */
    public WeakReference<Activity> activityRef;
    public QfqAdSlot slot;
    /**
     * Per-load session that a subclass assigns; reportEvent returns early while it is null, and
     * the ad id, ad type and start time sent with events come from it.
     */
    public AdInfoFactory adSession;
    public QfqAdInfo adInfo;
    /**
     * Uptime in ms of the last splash OnAdRequest, subtracted when the splash onAdShow is tracked;
     * it stays 0 until a request is seen.
     */
    public long loadStartTime = 0;
    public String tag;


    public String getTag() {
        return tag;
    }

    public AdEventReporter(QfqAdSlot slot, QfqAdInfo adInfo, String tag, Activity activity, boolean needController) {
        // Delegates to the four-argument constructor, which leaves the tag null, and then stores
        // it.
        this(slot, adInfo, activity, needController);
        this.tag = tag;
    }

    public AdEventReporter(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity, boolean needController) {
        this.slot = slot;
        this.activityRef = new WeakReference<>(activity);
        this.adInfo = adInfo;
        // A loading dialog controller is created only when the caller asks for one; the banner
        // loader passes false, so its adController stays null.
        if (needController && adController == null) {
            adController = AdSdkManager.getInstance().createController(activityRef.get());
        }
    }

    public QfqAdInfo getAdInfo() {
        return adInfo;
    }

    //上报错误
    public final void reportError(String error) {
        // Error events carry only the message; the fill, show and validity flags are ignored for
        // onError.
        trackAdEvent("onError", false, false, false, error);
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * 显示了广告
     */
    public void markAdShown(String channel, int type) {
        // Counts the display for this ad type and sets the shared click flag, so the next click is
        // reported with validity true.
        AdConfigUtil.recordAdCount(type);
        AdFlags.clickRecorded = true;
    }


    /**
     * 上报事件
     */
    public void reportEvent(String eventTitle, String event, String extra) {
        // Nothing is tracked or posted until a subclass has created the session.
        if (adSession == null) {
            return;
        }

        if (!StringUtils.isEmpty(event)) {
            // Splash analytics run first for every non-empty event; a non-empty error channel on
            // the slot marks the event as a supplement.
            trackSplash(eventTitle, event, !StringUtils.isEmpty(slot.getErrChannel()));
            if (event.equals("onAdVideoBarClick") || event.equals("onAdClicked")) {
                // A click is valid only when the shared flag is already set; an unflagged click is
                // reported as invalid with extra "false" and then sets the flag, so a second click
                // counts as valid.
                if (AdFlags.clickRecorded) {
                    trackClick(true);
                    adSession.newEvent().setActionId(slot.getActionId())
                            .setTaskId(slot.getTaskId())
                            .setSource(eventTitle)
                            .setEventName(event)
                            .setExtra("true")
                            .send();
                } else {
                    trackClick(false);
                    adSession.newEvent().setActionId(slot.getActionId())
                            .setTaskId(slot.getTaskId())
                            .setSource(eventTitle)
                            .setEventName(event)
                            .setExtra("false")
                            .send();
                    AdFlags.clickRecorded = true;
                }

                // Click and show records carry their own extra value, so both return before the
                // generic record at the end.
                return;
            } else if (event.equals("onAdShow")) {
                trackShow(true, true);
                // With slot param 1 the show record's extra is "1", with the error channel
                // appended after a comma when present, e.g. channel "x" gives "1,x"; other params
                // send no extra.
                if (slot.getParam() == 1) {
                    String extraValue = StringUtils.isEmpty(slot.getErrChannel()) ? "1" : "1" + "," + slot.getErrChannel();
                    adSession.newEvent().setActionId(slot.getActionId())
                            .setTaskId(slot.getTaskId())
                            .setSource(eventTitle)
                            .setEventName(event)
                            .setExtra(extraValue)
                            .send();
                } else {
                    adSession.newEvent().setActionId(slot.getActionId())
                            .setTaskId(slot.getTaskId())
                            .setSource(eventTitle)
                            .setEventName(event)
                            .send();
                }
                return;
            } else if (event.equals("onError")) {
                // Errors and reward verifications fall through after their analytics, so the
                // generic record below is still posted with the caller's extra.
                reportError(extra);
            } else if (event.equals("onRewardVerify")) {
                trackRewardVerify();
            }
        }
        // Request events get no server record; for a splash title their only effect is the request
        // tracking in trackSplash.
        if(event.equals("OnAdRequest")){
            return;
        }
        adSession.newEvent().setActionId(slot.getActionId())
                .setTaskId(slot.getTaskId())
                .setSource(eventTitle)
                .setEventName(event)
                .setExtra(extra)
                .send();
    }

    public final void trackSplash(String eventTitle, String event, boolean isSupplement) {
        if(StringUtils.isEmpty(eventTitle) || StringUtils.isEmpty(event)){
            return;
        }
        // Only the splash title is tracked here; a request stores the start time and a show
        // reports the time since it in ms, e.g. a request at uptime 10000 and a show at 10750
        // gives 750, which is omitted when not positive.
        if (eventTitle.equals("QFQSplashAd")) {

            JSONObject properties = new JSONObject();
            if (event.equals("onAdShow")) {
                long duration = SystemClock.uptimeMillis() - loadStartTime;

                try {
                    properties.put("splash_event", "开屏展示");
                    properties.put("is_supplement", isSupplement);
                    if (duration > 0) {
                        properties.put("splash_duration", duration);
                    }
                    QfqSensorsUtil.track("loadSplash", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (event.equals("OnAdRequest")) {
                loadStartTime = SystemClock.uptimeMillis();
                try {
                    properties.put("splash_event", "开屏请求");
                    properties.put("is_supplement", isSupplement);
                    QfqSensorsUtil.track("loadSplash", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 上报广告事件
     */
    public final void trackAdEvent(String event, boolean isFill, boolean isShow, boolean isValid, String error) {
        // Builds the common properties from the ad info, session and slot, then adds the ones
        // specific to adShow, adClick or onError; any other event name sends only the common set.
        if(StringUtils.isEmpty(event)){
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("ad_platform", adInfo.getChannel());
            properties.put("ad_app_id", AdConfigUtil.getAppId(adInfo.getChannel()));
            properties.put("ad_id", adSession.getAdId());
            properties.put("ad_type", StringUtils.getAdTypeName(adSession.getAdType()));
            properties.put("ad_code", slot.getAdCode());
            if(!StringUtils.isEmpty(adInfo.getDesc())){
                properties.put("ad_code_desc", adInfo.getDesc());
            }
            if(event.equals("adShow")){
                //广告展示事件
                properties.put("is_fill", isFill);
                properties.put("is_show", isShow);
            }else if(event.equals("adClick")){
                //广告点击事件
                properties.put("is_valid", isValid);
            }else if(event.equals("onError")){
                //广告错误事件
                if(!StringUtils.isEmpty(error)){
                    properties.put("ad_error_message", error);
                }
            }
            // The loading time is in seconds and is sent only within [0, 1000): an unset session
            // start yields 0 and is still sent, while a session started 1000 s or more ago omits
            // the property.
            double loadingTime = getLoadingTime();
            if(loadingTime >= 0 && loadingTime < 1000){
                properties.put("ad_loading_time", loadingTime);
            }
            if(!StringUtils.isEmpty(adInfo.getAdModule())){
                properties.put("ad_module", adInfo.getAdModule());
            }
            if(!StringUtils.isEmpty(adInfo.getAdModuleName())){
                properties.put("ad_modulename", adInfo.getAdModuleName());
            }

            QfqSensorsUtil.track(event, properties);
        } catch (JSONException e) {
            // A JSON error is printed and the whole event is dropped instead of propagating.
            e.printStackTrace();
        }
    }

    //广告点击事件
    public final void trackClick(boolean valid) {
        trackAdEvent("adClick", false, false, valid, null);
    }

    //广告展示事件
    public final void trackShow(boolean isFill, boolean isShow) {
        trackAdEvent("adShow", isFill, isShow, false, null);
    }

    //奖励验证事件
    public final void trackRewardVerify() {
        trackAdEvent("onRewardVerify", false, false, false, null);
    }

    /**
     * 获取上报域名
     */
    public String getBaseUrl() {
        String baseUrl = UrlConfig.baseUrl;
        // The debug URL is chosen only when the SDK config exists and reports debug mode;
        // otherwise the default base URL is returned.
        if (SdkManager.getInstance().config != null && SdkManager.getInstance().config.isDebug()) {
            baseUrl = UrlConfig.debugUrl;
        }
        return baseUrl;
    }

    /**
     * time差
     */
    public final double getLoadingTime() {
        // Converts the uptime elapsed since the session start from ms to seconds, e.g. 2500 ms
        // gives 2.5; a start time of 0 or less returns 0.
        if (adSession.getStartTime() > 0) {
            double loadingTime = SystemClock.uptimeMillis() - adSession.getStartTime();
            loadingTime /= 1000;
            return loadingTime;
        } else {
            return 0;
        }
    }

    /**
     * Loading dialog controller, set in the constructor only when needController is true.
     */
    public AdSdkManager.LoadingDialog adController;
}
