/*
 * Base class for navigation modules. init stores the config and preloads the normal and selected
 * icons, and the showing flag tracks selection. statistics reports a tab event through two
 * channels but skips calls that come within 800 ms of the previous call.
 */
package k.a.e.navigation;

import android.content.Context;
import android.text.TextUtils;

import com.evtaza.sdk.tool.inner.QfqInnerEventUtil;

import kit.core.analytics.Analytics;
import app.common.ui.util.ImageUtil;

import vip.qfq.component.navigation.IQfqModule;
import vip.qfq.component.navigation.QfqModuleConfig;

public abstract class BaseNavigationModule implements IQfqModule {
    public long lastClickTime;
    public QfqModuleConfig config;
    public boolean showing;

    @Override
    public QfqModuleConfig getConfig() {
        return config;
    }

    @Override
    public void init(Context context, QfqModuleConfig config) {
        this.config = config;
        ImageUtil.preloadImage(context, config.getNormalImg(), config.isProtruding());
        ImageUtil.preloadImage(context, config.getSelectedImg(), config.isProtruding());
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void statistics(boolean isClick) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime > 800) {
            // 防止快速点击多次上传事件
            String id = config.getStatistics();
            if (!TextUtils.isEmpty(id)) {
                QfqInnerEventUtil.eventStatistics("BottomNavigationClick", id);

                Analytics event = Analytics.createEvent("appNavigation");
                event.put("title", config.getTitle());
                event.put("source", "root");
                event.put("is_click", isClick);
                event.put("statistics_id", id);
                event.send();
            }
        }

        // This is updated on every call, even skipped ones, so a steady burst stays suppressed:
        // calls at t, t+500 and t+1400 send, skip (500 ≤ 800), then send (900 > 800 from the
        // skipped call).
        lastClickTime = time;
    }
}
