/*
 * onCreateView builds the WebView from the layout, loads the url argument and reads the dark flag
 * from the page config. The flag is applied to the activity's status bar each time the tab becomes
 * visible, by resume or by being shown. The WebView is destroyed with the view, so a recreated
 * view loads the page again.
 */
package app.common.ui.web;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import vip.qfq.component.R;

/**
 * A web page as a tab: arguments "ext_webView_from_url" (the url) and "ext_webView_pageconfig"
 * (JSON; "isDark" true asks for dark status-bar text while the page shows).
 */
public class WebFragment extends Fragment {

    private WebView webView;
    /**
     * Read once per view creation; false when the config is missing, has no isDark or fails to
     * parse.
     */
    private boolean dark;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.qfq_fragment_web, container, false);
        webView = root.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        Bundle args = getArguments();
        if (args != null) {
            try {
                // A missing config falls back to an empty object, giving false; parse errors are
                // printed and also leave false.
                dark = new JSONObject(args.getString("ext_webView_pageconfig", "{}")).optBoolean("isDark");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = args.getString("ext_webView_from_url");
            // Without a url the WebView stays blank.
            if (url != null) {
                webView.loadUrl(url);
            }
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both visibility paths apply the flag: tabs switch by hide and show, and a hidden
        // fragment still gets onResume.
        if (!isHidden()) {
            applyStatusBar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            applyStatusBar();
        }
    }

    @Override
    public void onDestroyView() {
        // Destroyed here and the field cleared, since the view hierarchy goes away while the
        // fragment may live on.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    private void applyStatusBar() {
        Activity activity = getActivity();
        // The light-status-bar flag exists from API 23 (M); below that nothing changes.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is toggled, and the window's other system UI flags are
        // kept. The setting stays on the activity after this tab hides, until something else
        // changes it.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
