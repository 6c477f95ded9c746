/*
 * Module that shows a web page. createFragment builds a web fragment from the config URL and ext
 * map, while action 1 opens the URL as a separate page.
 */
package k.a.e.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.Map;

import app.common.ui.util.JsonUtil;
import app.common.ui.util.WebUtil;
import app.common.ui.web.WebFragment;

import vip.qfq.component.navigation.QfqModuleConfig;

public class WebModule extends BaseFragmentModule {
    @Override
    public Fragment createFragment() {
        String url = config.getUrl();
        // With no URL the fragment is null, which makes isValid false, so the manager skips this
        // module.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Fragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ext_webView_from_url", url);
        Map<String, Object> pageConfig = config.getExt();
        // This writes into the config's own ext map, so the default dark flag also reaches the
        // JSON sent by onModuleSelected.
        if (!pageConfig.containsKey("isDark")) {
            pageConfig.put("isDark", config.isDarkTheme());
        }

        String json = JsonUtil.toJson(config.getExt());
        if (!TextUtils.isEmpty(json)) {
            bundle.putString("ext_webView_pageconfig", json);
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(Context context, QfqModuleConfig config) {
        super.init(context, config);
        // A value of -1 is replaced with 1, so web modules preload unless the config sets
        // preloading; the manager reads this right after init.
        if (config.getSupportPreloading() == -1) {
            // 网页默认开启预加载
            config.setSupportPreloading(1);
        }
    }

    @Override
    public void onModuleSelected(Context context, boolean show, boolean fromUser) {
        super.onModuleSelected(context, show, fromUser);
        // This runs on every call, even when the base class returned early because the state was
        // unchanged.
        if (config.getAction() == 1 && context instanceof Activity) {
            String json = JsonUtil.toJson(config.getExt());
            WebUtil.openWebPage((Activity)context, 0, config.getUrl(), json);
        }
    }
}
