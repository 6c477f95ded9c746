/*
 * Builds this module's fragment from the inherited config. Each createFragment call returns a new
 * fragment.
 */
package kit.module.content.impl;

import androidx.fragment.app.Fragment;

import k.a.e.navigation.BaseFragmentModule;
import vip.qfq.bd_ads.BDCpuAdFragment;

/**
 * QFQ_BD_CONTENT: the Baidu content tabs; the Baidu app id is the template's ext "appId".
 */
public class BdContentModule extends BaseFragmentModule {
    @Override
    public Fragment createFragment() {
        Object appId = config.getExt().get("appId");
        // A missing ext entry passes null; any other value is passed in its string form.
        return BDCpuAdFragment.newInstance(appId == null ? null : appId.toString());
    }
}
