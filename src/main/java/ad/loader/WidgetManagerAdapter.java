/*
 * Opens the pop-up ad screen by starting QfqPopAdActivity from the given activity with the ad code
 * under ad_code. The second form also passes is_transparent, while the first leaves that extra
 * absent.
 */
package ad.loader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evtaza.sdk.tool.QfqWidgetManager;
import com.evtaza.sdk.tool.activity.QfqPopAdActivity;

public class WidgetManagerAdapter implements QfqWidgetManager {

    @Override
    public void showPodAd(Activity activity, String adCode) {
        Intent adintent = new Intent();
        Bundle bund = new Bundle();
        bund.putString("ad_code", adCode);
        adintent.putExtras(bund);
        // setClass builds an explicit intent resolved against the caller activity's package.
        adintent.setClass(activity, QfqPopAdActivity.class);
        activity.startActivity(adintent);
    }

    @Override
    public void showPodAd(Activity activity, String adCode, boolean isTransparent) {
        Intent adintent = new Intent();
        Bundle bund = new Bundle();
        bund.putString("ad_code", adCode);
        bund.putBoolean("is_transparent", isTransparent);
        adintent.putExtras(bund);
        adintent.setClass(activity, QfqPopAdActivity.class);
        activity.startActivity(adintent);
    }

}
