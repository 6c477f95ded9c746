/*
 * Meets the core ConfigProvider by reading install-expiry status and the app ad configuration
 * string from QfqInnerEventUtil on every call.
 */
package app.ad.adapter;

import com.evtaza.sdk.tool.inner.QfqInnerEventUtil;

import app.core.service.ConfigProvider;

public class InstallConfigImpl implements ConfigProvider {
    @Override
    public boolean isInstallExpired() {
        return QfqInnerEventUtil.isInstallExpired();
    }

    @Override
    public String getConfig() {
        return QfqInnerEventUtil.getAppAdConfigString();
    }
}
