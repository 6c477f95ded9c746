/*
 * Requests one feed ad from the ByteDance open ad SDK and places it in a caller-supplied
 * container. loadFeedAd creates the shared TTAdNative on first use, builds a new adSession, and
 * then picks a path by the ad info's render type. With render type 0, loadFeedAdView inflates a
 * layout that matches the ad's image mode, fills in its text and images, and then calls
 * registerAdView. With render type 1, loadExpressAd lets the SDK render the view and adds it once
 * rendering succeeds, after a delay if the container is tagged with a PopConfig. Both paths send
 * events through reportEvent under "QFQFeedAd" and record shows with markAdShown, using type 0.
 */
package ad.loader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evtaza.sdk.tool.QfqFeedAdLoader;
import com.evtaza.sdk.tool.activity.pop.PopConfig;
import com.evtaza.sdk.tool.model.AdInfoFactory;
import com.evtaza.sdk.tool.model.QfqAdInfo;
import com.evtaza.sdk.tool.model.QfqAdSlot;

import java.util.ArrayList;
import java.util.List;

import ad.loader2.DelayedTaskRunner;
import app.ads.sdk.SdkManager;
import ext.ads.base.core.util.AdViewUtils;
import ad.util.ImageLoader;
import vip.qfq.sdk.R;

/**
 * Holds the state of one loader across loads: the native loader, the most recent ad of each kind,
 * and the runner that delays express ads.
 */
public class TtFeedAdLoader extends AdEventReporter implements QfqFeedAdLoader {
    /**
     * Created on the first loadFeedAd call and reused by every later load from this loader.
     */
    public TTAdNative adNative;
    public TTFeedAd feedAd;
    /**
     * Destroyed before a newly loaded express ad replaces it, and again in onAdDestroy.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Used only when the container's tag is a PopConfig, to delay adding a rendered express ad.
     */
    public DelayedTaskRunner delayedRunner = new DelayedTaskRunner();

    public TtFeedAdLoader(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity, false);
    }

    @Override
    public void loadFeedAd(ViewGroup container, @NonNull FeedAdListener listener) {
        // Returns before adNative is created, so a later call can still build it once the manager
        // exists.
        if (SdkManager.getInstance().getCsjAdManager() == null) {
            listener.onError(2000, "广告平台出错");
            return;
        }
        if (adNative == null) {
            adNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        }
        // Rebuilt on every call with type 0, the same type that markAdShown receives for this
        // loader.
        adSession = AdInfoFactory.create(slot, 0, getAdInfo());
        // A render type other than 0 or 1 makes this call return without ever invoking the
        // listener.
        if (getAdInfo().getRenderType() == 0) {
            loadFeedAdView(container, listener);
        } else if (getAdInfo().getRenderType() == 1) {
            loadExpressAd(container, listener);
        }
    }

    /**
     * Always asks for a single ad. The width for express rendering is converted from the slot's
     * width, and 0 is passed as the height. The 640 by 320 image size is set for both render
     * types.
     */
    public final AdSlot createAdSlot(QfqAdSlot slot, String adId) {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adId)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true);
        if (getAdInfo().getRenderType() == 1) {
            builder.setExpressViewAcceptedSize(AdViewUtils.convertWidth(getActivity(), slot.getAdWidth()), 0.0F);
        }
        return builder.build();
    }

    /**
     * Only the express ad is destroyed here; feedAd is left as it is.
     */
    @Override
    public void onAdDestroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    /**
     * 根据广告 宽高调整布局
     */
    public final void resizeAdView(View layout) {
        // The view must already have layout params. The child views passed in here come from
        // inflated layouts and have them, but a null would throw.
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = slot.getAdWidth();
        // Sets the height from a 1.78 width-to-height ratio. For example, a slot width of 720
        // gives 720 / 1.78 = 404.49, which truncates to 404.
        layoutParams.height = (int) (layoutParams.width / 1.78d);
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Registers the whole item view as both the click view and the creative click view. Creative
     * clicks are only reported, while ordinary clicks and shows also reach the caller's listener.
     */
    public final void registerAdView(View adContainer, TTNativeAd ttNativeAd, FeedAdListener listener) {
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(adContainer);
        ttNativeAd.registerViewForInteraction((ViewGroup) adContainer, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                reportEvent("QFQFeedAd", "onAdCreativeClick", "");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                reportEvent("QFQFeedAd", "onAdShow", "");
                listener.onAdShow();
                // The show is recorded here, when the SDK reports it, and not when the view is
                // added to the container.
                markAdShown(getAdInfo().getChannel(), 0);
            }

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // A click that comes with a null ad is neither reported nor passed to the
                // listener.
                if (ad != null) {
                    reportEvent("QFQFeedAd", "onAdClicked", "");
                    listener.onAdClicked();
                }
            }
        });
        // 下载类广告
        if (ttNativeAd.getInteractionType() == 4) {
            ttNativeAd.setActivityForDownloadApp(getActivity());
        }
    }

    /**
     * Every SDK error reaches the caller as code 2000 with a fixed message. Only the reported
     * event keeps the SDK's own message.
     */
    public final void loadExpressAd(ViewGroup container, QfqFeedAdLoader.FeedAdListener listener) {
        adNative.loadNativeExpressAd(createAdSlot(slot, getAdInfo().getAdId()), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                reportEvent("QFQFeedAd", "onError", message);
                listener.onError(2000, "信息流异常");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list != null && list.size() > 0) {
                    // Destroys any express ad still held from an earlier load before replacing it.
                    if (expressAd != null) {
                        expressAd.destroy();
                    }
                    expressAd = list.get(0);
                    // Requires the container's context to be an Activity, or the cast throws.
                    expressAd.setDislikeCallback((Activity) container.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            // When the user picks a dislike reason, the ad is removed from the
                            // container.
                            container.removeAllViews();
                        }

                        @Override
                        public void onCancel() {

                        }
                        @Override
                        public void onShow() {

                        }

                    });
                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            reportEvent("QFQFeedAd", "onAdClicked", "");
                            listener.onAdClicked();
                        }

                        // The SDK's own show callback is ignored. The show is reported from
                        // onRenderSuccess instead, once the view is actually in the container.
                        @Override
                        public void onAdShow(View view, int type) {

                        }
                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            reportEvent("QFQFeedAd", "onRenderFail", "填充成功，展示失败");
                            listener.onError(2000, "信息流异常");
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // A non-null tag that is not a PopConfig would make this cast throw.
                            PopConfig popConfig = (PopConfig)container.getTag();
                            if (popConfig != null) {
                                // The delay is given in seconds and converted to milliseconds. For
                                // example, a delay of 3 posts the task after 3000 ms.
                                delayedRunner.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Clears whatever the container held before, so only
                                            // the newly rendered ad remains.
                                            container.removeAllViews();
                                            container.addView(view);
                                            reportEvent("QFQFeedAd", "onAdShow", "");
                                            listener.onAdShow();
                                            markAdShown(getAdInfo().getChannel(), 0);
                                        }
                                    });
                                    }
                                }, popConfig.delay * 1000);
                            } else {
                                container.removeAllViews();
                                container.addView(view);
                                reportEvent("QFQFeedAd", "onAdShow", "");
                                listener.onAdShow();
                                markAdShown(getAdInfo().getChannel(), 0);
                            }
                        }
                    });
                    // 下载类广告
                    if (expressAd.getInteractionType() == 4) {
                        // Only failed, finished and installed downloads are reported. The other
                        // callbacks do nothing and never reach the caller's listener.
                        expressAd.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                reportEvent("QFQFeedAd", "onDownloadFailed", String.format("%s,%s", fileName, appName));
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                reportEvent("QFQFeedAd", "onDownloadFinished", String.format("%s,%s", fileName, appName));
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                reportEvent("QFQFeedAd", "onInstalled", String.format("%s,%s", fileName, appName));
                            }
                        });
                    }
                    // Rendering starts only after all the listeners above are set, so that its
                    // success or failure callbacks are received.
                    expressAd.render();
                } else {
                    // An empty or null list is reported and mapped to the same 2000 error as a
                    // load failure.
                    reportEvent("QFQFeedAd", "onError", "信息流异常");
                    listener.onError(2000, "信息流异常");
                }
            }
        });
    }

    /**
     * Unlike the express path, an SDK load error is passed to the caller with the SDK's own code
     * and message.
     */
    public final void loadFeedAdView(ViewGroup container, QfqFeedAdLoader.FeedAdListener listener) {
        adNative.loadFeedAd(createAdSlot(slot, getAdInfo().getAdId()), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                reportEvent("QFQFeedAd", "onError", message);
                listener.onError(code, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> feedAds) {
                // An empty or null result is only reported. The caller's listener is not called in
                // this case.
                if (feedAds == null || feedAds.isEmpty()) {
                    reportEvent("QFQFeedAd", "onError", "解析错误");
                } else {
                    // Only the first ad is used, which matches the count of 1 requested in
                    // createAdSlot.
                    feedAd = feedAds.get(0);
                    // Mode 4 uses the three-image layout, modes 2 and 3 the large-image layout,
                    // and mode 5 the video layout. Any other mode adds nothing and calls no
                    // listener.
                    switch (feedAd.getImageMode()) {
                        case 4: {
                            // Inflated with no parent and added to the caller's container
                            // afterwards, so existing children of the container are kept.
                            @SuppressLint({"InflateParams"}) View adContainer = LayoutInflater.from(getActivity()).inflate(R.layout.qfq_listitem_ad_group_pic, null);
                            container.addView(adContainer);
                            TextView tvTitle = adContainer.findViewById(R.id.tv_listitem_ad_title);
                            TextView tvContent = adContainer.findViewById(R.id.tv_listitem_ad_desc);
                            ImageView ivImage1 = adContainer.findViewById(R.id.iv_listitem_image1);
                            ImageView ivImage2 = adContainer.findViewById(R.id.iv_listitem_image2);
                            ImageView ivImage3 = adContainer.findViewById(R.id.iv_listitem_image3);
                            ImageView ivDefaultIcon = adContainer.findViewById(R.id.adDefaultIcon);
                            LinearLayout picGroup = adContainer.findViewById(R.id.layout_image_group);
                            tvTitle.setText(feedAd.getTitle());
                            tvContent.setText(feedAd.getDescription());
                            ivDefaultIcon.setImageBitmap(feedAd.getAdLogo());
                            // With fewer than three images, none are loaded. Otherwise each image
                            // is skipped on its own if it is null or not valid.
                            if (feedAd.getImageList() != null && feedAd.getImageList().size() >= 3) {
                                TTImage image1 = feedAd.getImageList().get(0);
                                TTImage image2 = feedAd.getImageList().get(1);
                                TTImage image3 = feedAd.getImageList().get(2);
                                if (image1 != null && image1.isValid()) {
                                    ImageLoader.load(getActivity(), ivImage1, image1.getImageUrl());
                                }
                                if (image2 != null && image2.isValid()) {
                                    ImageLoader.load(getActivity(), ivImage2, image2.getImageUrl());
                                }
                                if (image3 != null && image3.isValid()) {
                                    ImageLoader.load(getActivity(), ivImage3, image3.getImageUrl());
                                }
                            }
                            // Only the image row is resized. The title and description keep the
                            // sizes set in the layout.
                            resizeAdView(picGroup);
                            registerAdView(adContainer, feedAd, listener);
                            break;
                        }
                        case 2:
                        case 3: {
                            @SuppressLint({"InflateParams"}) View adContainer = LayoutInflater.from(getActivity()).inflate(R.layout.qfq_listitem_ad_large_pic, null);
                            TextView tvTitle = adContainer.findViewById(R.id.tv_listitem_ad_title);
                            TextView tvContent = adContainer.findViewById(R.id.tv_listitem_ad_desc);
                            ImageView ivImage = adContainer.findViewById(R.id.iv_listitem_image);
                            ImageView ivDefaultIcon = adContainer.findViewById(R.id.adDefaultIcon);
                            resizeAdView(ivImage);
                            container.addView(adContainer);
                            tvTitle.setText(feedAd.getTitle());
                            tvContent.setText(feedAd.getDescription());
                            ivDefaultIcon.setImageBitmap(feedAd.getAdLogo());
                            // Only the first image is shown, and only when it is non-null and
                            // valid.
                            if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                                TTImage image = feedAd.getImageList().get(0);
                                if (image != null && image.isValid()) {
                                    ImageLoader.load(getActivity(), ivImage, image.getImageUrl());
                                }
                            }
                            registerAdView(adContainer, feedAd, listener);
                            break;
                        }
                        case 5: {
                            @SuppressLint({"InflateParams"}) View adContainer = LayoutInflater.from(getActivity()).inflate(R.layout.qfq_listitem_ad_large_video, null);
                            TextView tvTitle = adContainer.findViewById(R.id.tv_listitem_ad_title);
                            TextView tvContent = adContainer.findViewById(R.id.tv_listitem_ad_desc);
                            ImageView ivDefaultIcon = adContainer.findViewById(R.id.adDefaultIcon);

                            FrameLayout videoContainer = adContainer.findViewById(R.id.iv_listitem_video);
                            resizeAdView(videoContainer);
                            container.addView(adContainer);
                            tvTitle.setText(feedAd.getTitle());
                            tvContent.setText(feedAd.getDescription());
                            ivDefaultIcon.setImageBitmap(feedAd.getAdLogo());
                            // Video events are only reported. A video error does not reach the
                            // caller's listener, even though the item is already in the container.
                            feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                                @Override
                                public void onVideoLoad(TTFeedAd ttFeedAd) {
                                    reportEvent("QFQFeedAd", "onVideoLoad", "");
                                }

                                @Override
                                public void onVideoError(int errorCode, int extraCode) {
                                    reportEvent("QFQFeedAd", "onError", "填充成功，展示失败");
                                }

                                @Override
                                public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                                    reportEvent("QFQFeedAd", "onVideoAdStartPlay", "");
                                }

                                @Override
                                public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                                    reportEvent("QFQFeedAd", "onVideoAdPaused", "");
                                }

                                @Override
                                public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                                    reportEvent("QFQFeedAd", "onVideoAdContinuePlay", "");
                                }

                                @Override
                                public void onProgressUpdate(long current, long duration) {

                                }

                                @Override
                                public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                                    reportEvent("QFQFeedAd", "onVideoAdComplete", "");
                                }
                            });
                            if (adContainer != null) {
                                View video = feedAd.getAdView();
                                // The SDK's video view is added only if it has no parent yet,
                                // since Android refuses to add a view that already has one.
                                if (video != null && video.getParent() == null) {
                                    videoContainer.removeAllViews();
                                    videoContainer.addView(video);
                                }
                            }
                            registerAdView(adContainer, feedAd, listener);
                            break;
                        }
                        default: { /** 非正常广告*/
                        }
                    }
                }
            }
        });
    }
}
