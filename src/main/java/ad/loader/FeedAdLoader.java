/*
 * Loads one feed ad through the com.qq.e native SDK in one of two modes, chosen by the ad info's
 * render type. Type 0 uses NativeUnifiedAD: this code inflates its own layout and binds the ad
 * data into it. Type 1 uses NativeExpressAD, where the SDK renders a template view. Both paths
 * share the session created in loadFeedAd, report show, click and error to the FeedAdListener, and
 * record a show under type 0. On the unified path, loadUnifiedAd finds the layout's views before
 * loading, and onADLoaded calls bindAdView, which runs fillTemplate and then registers click areas
 * by pattern type.
 */
package ad.loader;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.view.NativeViewHolder;
import sdk.kit.core.base.util.AdConfigUtil;
import ad.util.ImageLoader;
import sdk.support.core.main.util.StringUtils;
import com.evtaza.sdk.tool.QfqFeedAdLoader;
import com.evtaza.sdk.tool.model.AdInfoFactory;
import com.evtaza.sdk.tool.model.QfqAdInfo;
import com.evtaza.sdk.tool.model.QfqAdSlot;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import vip.qfq.sdk.R;

/**
 * 广点通信息流广告加载器
 */

public class FeedAdLoader extends AdEventReporter implements QfqFeedAdLoader {

    public NativeExpressAD expressAd;
    /**
     * Only the express view is kept for onAdDestroy; expressAd just holds the loader.
     */
    public NativeExpressADView expressAdView;
    public NativeUnifiedAD unifiedAd;
    /**
     * Set from the first loaded item so that onAdDestroy can release it.
     */
    public NativeUnifiedADData unifiedAdData;
    /**
     * These views come from the inflated layout. They are set in loadUnifiedAd before loadData, so
     * they already exist when bindAdView and fillTemplate run.
     */
    public MediaView mediaView;
    public ImageView posterImage;
    public NativeAdContainer adContainer;
    public RelativeLayout infoContainer;
    /**
     * Wraps the layout root; fillTemplate selects a child by id and then sets its text or image.
     */
    public NativeViewHolder holder;
    public String platform;

    public FeedAdLoader(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity, false);
    }

    /**
     * 拉取信息流广告
     */
    @Override
    public void loadFeedAd(ViewGroup container, @NonNull final FeedAdListener
            listener) {
        platform = AdConfigUtil.getPlatform("gdt");
        if (StringUtils.isEmpty(platform)) {
            listener.onError(3000,
                    "广告平台出错");
            return;
        }
        // Session type 0 matches the type passed to markAdShown on a show. A render type other
        // than 0 or 1 loads nothing and calls no listener method.
        adSession = AdInfoFactory.create(slot, 0,
                getAdInfo());
        if (getAdInfo().getRenderType() == 0) {
            loadUnifiedAd(container, listener);
        } else if (getAdInfo().getRenderType() == 1) {
            loadExpressAd(container, listener);
        }

    }

    /**
     * 创建模板广告(默认宽度填充父容器，高度自适应)
     */
    public final void loadExpressAd(final ViewGroup container, final FeedAdListener
            listener) {
        expressAd = new NativeExpressAD(getActivity(), buildAdSize(), getAdInfo()
                .getAdId(), new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // Only the first view is used because one ad is requested; an empty or null list
                // calls no listener method.
                if (adList != null && adList.size() > 0) {
                    NativeExpressADView adView = adList.get(0);
                    expressAdView = adView;
                    // The view is attached first and then rendered. The show is reported from
                    // onRenderSuccess, since onADExposure does nothing.
                    container.addView(adView);
                    adView.render();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                // An ad that was filled but failed to render gets its own report message, while
                // the listener receives the same code 3000 as a no-fill.
                reportEvent("QFQFeedAd", "onError", "填充成功，展示失败");
                listener.onError(3000,
                        "信息流异常");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                reportEvent("QFQFeedAd", "onAdShow", "");
                listener.onAdShow();
                markAdShown(getAdInfo().getChannel(), 0);
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {

            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                reportEvent("QFQFeedAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {

            }

            @Override
            public void onNoAD(AdError adError) {
                reportEvent("QFQFeedAd", "onError", adError.getErrorMsg());
                listener.onError(3000,
                        "信息流异常");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }
        });
        // 请求1条广告
        expressAd.loadAD(1);
    }

    public final ADSize buildAdSize() {
        // Full width with automatic height lets the template size itself to fit the container.
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    /**
     * 加载原生广告
     */
    public final void loadUnifiedAd(final ViewGroup container, final FeedAdListener
            listener) {
        unifiedAd = new NativeUnifiedAD(getActivity(), getAdInfo().getAdId(), new
                NativeADUnifiedListener() {
                    // 当广告成功加载时回调
                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> list) {
                        if (list != null && list.size() > 0) {
                            unifiedAdData = list.get(0);
                            // Binding happens inside the load callback, because the ad data does
                            // not exist before this point.
                            bindAdView(unifiedAdData, listener);
                        }
                    }

                    // 当广告加载失败时回调
                    @Override
                    public void onNoAD(AdError adError) {
                        reportEvent("QFQFeedAd", "onError", adError
                                .getErrorMsg());
                        listener.onError(3000,
                                "信息流异常");
                    }
                });
        // 视频广告时长限制为 5~40 秒
        unifiedAd.setMinVideoDuration(5);
        unifiedAd.setMaxVideoDuration(40);
        unifiedAd.setVideoPlayPolicy(1);
        unifiedAd.setVideoADContainerRender(1);
        // The layout is inflated with a null parent and added to the container right after the
        // request. Its views stay empty until onADLoaded fills them.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout
                .qfq_gdt_ad_layout, null);
        mediaView = contentView.findViewById(R.id.gdt_media_view);
        posterImage = contentView.findViewById(R.id.img_poster);
        adContainer = contentView.findViewById(R.id.native_ad_container);
        infoContainer = contentView.findViewById(R.id.ad_info_container);
        holder = new NativeViewHolder(contentView.findViewById(R.id.qfq_gdt_root));
        unifiedAd.loadData(1);
        container.addView(contentView);
    }

    /**
     * 绑定原生广告点击区域
     */
    public final void bindAdView(final NativeUnifiedADData nativeUnifiedADData, final FeedAdListener
            listener) {
        fillTemplate(nativeUnifiedADData);
        List<View> clickableViews = new ArrayList<>();
        // The info area is clickable for every pattern; each branch below adds its own media area.
        clickableViews.add(infoContainer);
        // Pattern 2 is video. fillTemplate has just made the poster visible for patterns 1 and 2,
        // so this branch hides it again and shows the media view. The ad is bound before the media
        // view gets its options and playback listener.
        if (nativeUnifiedADData.getAdPatternType() == 2) {
            posterImage.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            nativeUnifiedADData.bindAdToView(getActivity(), adContainer, null,
                    clickableViews);

            // 注册视频控制监听
            nativeUnifiedADData.bindMediaView(mediaView, buildVideoOption(), new
                    NativeADMediaListener() {
                        @Override
                        public void onVideoInit() {
                        }

                        @Override
                        public void onVideoLoading() {
                        }

                        @Override
                        public void onVideoReady() {
                        }

                        @Override
                        public void onVideoLoaded(int videoDuration) {

                            // Video lifecycle events go only to the internal report; only clicks
                            // also reach the listener.
                            reportEvent("QFQFeedAd", "onVideoLoad", "");
                        }

                        @Override
                        public void onVideoStart() {
                            // The listener hears the show from onADExposed below, once per ad.
                            reportEvent("QFQFeedAd", "onVideoAdStartPlay", "");
                        }

                        @Override
                        public void onVideoPause() {
                            reportEvent("QFQFeedAd", "onVideoAdPaused", "");
                        }

                        @Override
                        public void onVideoCompleted() {
                            reportEvent("QFQFeedAd", "onVideoAdComplete", "");
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            // A video error is reported but the listener is not told, so the
                            // caller only hears errors from onADError or onNoAD.
                            reportEvent("QFQFeedAd", "onError",
                                    "填充成功，展示失败");
                        }

                        @Override
                        public void onVideoClicked() {
                            reportEvent("QFQFeedAd", "onAdClicked", "");
                            listener.onAdClicked();
                        }

                        @Override
                        public void onVideoResume() {
                        }

                        @Override
                        public void onVideoStop() {
                        }
                    });

        } else if (nativeUnifiedADData.getAdPatternType() == 1 ||
                nativeUnifiedADData.getAdPatternType() == 4) {
            // Patterns 1 and 4 make the poster clickable and size the container to the picture's
            // aspect ratio before binding.
            clickableViews.add(posterImage);
            adjustHeight(adContainer, nativeUnifiedADData.getPictureHeight(),
                    nativeUnifiedADData.getPictureWidth());
            nativeUnifiedADData.bindAdToView(getActivity(), adContainer, null,
                    clickableViews);
        } else {
            // Any other pattern, including 3, uses the three-image container as its extra click
            // area.
            View threeImageContainer = adContainer.findViewById(R.id
                    .native_3img_ad_container);
            clickableViews.add(threeImageContainer);
            nativeUnifiedADData.bindAdToView(getActivity(), adContainer, null,
                    clickableViews);
        }

        // Registered after binding for every pattern. On the unified path, the listener hears a
        // show, and the show is recorded under type 0, only here.
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                reportEvent("QFQFeedAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onADError(AdError adError) {
                reportEvent("QFQFeedAd", "onError", adError.getErrorMsg());
                listener.onError(3000,
                        "信息流异常");
            }

            @Override
            public void onADExposed() {
                reportEvent("QFQFeedAd", "onAdShow", "");
                listener.onAdShow();
                markAdShown(getAdInfo().getChannel(), 0);
            }

            @Override
            public void onADStatusChanged() {
            }
        });
    }

    /**
     * 根据广告类型填充模板
     */
    public final void fillTemplate(NativeUnifiedADData nativeUnifiedADData) {
        int adPatternType = nativeUnifiedADData.getAdPatternType();
        // Patterns 1 and 2 share the poster and description; for pattern 2, bindAdView later hides
        // the poster.
        if (adPatternType == 1 || adPatternType == 2) {
            posterImage.setVisibility(View.VISIBLE);
            ImageLoader.load(getActivity(), posterImage, nativeUnifiedADData.getImgUrl());
            holder.selectView(R.id.text_desc);
            holder.setText(nativeUnifiedADData.getDesc());
        } else if (adPatternType == 3) {
            // 渲染多图
            holder.selectView(R.id.img_1);
            // Pattern 3 reads indexes 0 to 2, so the image list must hold at least three entries
            // or get throws.
            holder.loadImage(nativeUnifiedADData.getImgList().get(0), false, true);
            holder.selectView(R.id.img_2);
            holder.loadImage(nativeUnifiedADData.getImgList().get(1), false, true);
            holder.selectView(R.id.img_3);
            holder.loadImage(nativeUnifiedADData.getImgList().get(2), false, true);

            holder.selectView(R.id.native_3img_title);
            holder.setText(nativeUnifiedADData.getTitle());
            holder.selectView(R.id.native_3img_desc);
            holder.setText(nativeUnifiedADData.getDesc());
        } else if (adPatternType == 4) {
            // Pattern 4 uses the holder's showPoster instead of loading the image URL. Patterns
            // not listed fill nothing.
            holder.selectView(R.id.img_poster);
            holder.showPoster();
            holder.selectView(R.id.text_desc);
            holder.setText(nativeUnifiedADData.getDesc());
        }
    }

    /**
     * 按素材宽高比调整视图高度
     *
     * @param targetView
     * @param pictureHeight 原始素材高
     * @param pictureWidth  原始素材宽
     */
    public final void adjustHeight(View targetView, int pictureHeight, int pictureWidth) {
        // If either side is zero or negative, the layout is left unchanged, which also avoids
        // dividing by zero. Otherwise the width becomes the slot width and the height keeps the
        // picture's ratio. Example: a 1280x720 picture in a 1080 slot gives 720 / 1280 * 1080 =
        // 607.5, which the cast truncates to 607.
        if (pictureHeight > 0 && pictureWidth > 0) {
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            layoutParams.width = slot.getAdWidth();
            layoutParams.height = (int) ((float) pictureHeight / pictureWidth * layoutParams
                    .width);
            targetView.setLayoutParams(layoutParams);
        }
    }

    public final VideoOption buildVideoOption() {
        // Autoplay always starts muted, the detail page plays with sound, and the user gets no
        // playback controls in the feed.
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(true);
        builder.setEnableUserControl(false);
        return builder.build();
    }

    @Override
    public void onAdDestroy() {
        // The inflated views stay in the container.
        if (unifiedAdData != null) {
            // Only the loaded ad data and the express view are destroyed; the unifiedAd and
            // expressAd loader fields keep their references.
            unifiedAdData.destroy();
        }
        if (expressAdView != null) {
            expressAdView.destroy();
        }
    }
}
