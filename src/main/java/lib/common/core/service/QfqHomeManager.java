/*
 * Process-wide singleton that posts a source value to Home/Setting and caches the result. The
 * parsed model goes to observers through LiveData, and the coin balance from the answer's ext is
 * kept in a plain field. Both are updated only on a status-0 answer, before the caller's listener
 * is told. So a listener that reads getLiveData or getAccountCoins inside its callback already
 * sees the new values.
 */
package lib.common.core.service;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evtaza.sdk.tool.inner.QfqInnerApiManager;
import com.evtaza.sdk.tool.inner.QfqSdkInnerApi;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.ui.util.JsonUtil;
import kit.core.component.data.ServerConfig;
import vip.qfq.component.storage.QfqHomeSettingModel;

/**
 * Holds the home settings (check-in state, newcomer reward) and the last known coin balance, both
 * refreshed from the server's Home/Setting.
 */
public class QfqHomeManager {

    private static final QfqHomeManager INSTANCE = new QfqHomeManager();

    /**
     * Observers get each new model; a failed refresh leaves the last value in place.
     */
    private final MutableLiveData<QfqHomeSettingModel> liveData = new MutableLiveData<>();
    /**
     * Starts at 0 and is not stored anywhere, so after a restart it reads 0 until the first
     * successful refresh.
     */
    private int accountCoins;

    public static QfqHomeManager getInstance() {
        return INSTANCE;
    }

    public LiveData<QfqHomeSettingModel> getLiveData() {
        return liveData;
    }

    public int getAccountCoins() {
        return accountCoins;
    }

    /**
     * Asks the server for the home settings; a status-0 answer updates the LiveData and the coin
     * balance. The listener (may be null) then gets the answer or the error.
     */
    public void refreshHomeData(final QfqInnerApiManager.QfqRespListener listener, int source) {
        JSONObject body = new JSONObject();
        try {
            body.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        QfqSdkInnerApi.getApiManager().postQfqDataWithPath(ServerConfig.getBaseUrl(), "Home/Setting", body,
                new QfqInnerApiManager.QfqRespListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A null response or a status other than 0 (a missing status reads -1)
                        // skips both updates but still reaches the listener.
                        if (response != null && response.optInt("status", -1) == 0) {
                            JSONObject model = response.optJSONObject("model");
                            QfqHomeSettingModel setting = model == null ? null
                                    : JsonUtil.fromJson(model.toString(), QfqHomeSettingModel.class);
                            JSONObject ext = response.optJSONObject("ext");
                            if (ext != null) {
                                // The current balance is the fallback, so an ext without coin
                                // keeps it: a balance of 120 with ext {} stays 120.
                                accountCoins = ext.optInt("coin", accountCoins);
                            }
                            if (setting != null) {
                                // setValue must run on the main thread, so this answer has to be
                                // delivered there. Since only a non-null setting is set, observers
                                // never receive null from this method.
                                liveData.setValue(setting);
                            }
                        }
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        if (listener != null) {
                            listener.onErrorResponse(error);
                        }
                    }
                });
    }
}
