/*
 * Reuses the countdown dialog of QfqVideoDialog1Activity with another layout and another model
 * extra. The parent's onCreate calls both overrides before it looks up views, so the layout must
 * carry the same view ids.
 */
package com.evtaza.sdk.tool.activity.dialog;

import com.evtaza.sdk.tool.model.deliver.QfqPullVideoDialog2Model;

import vip.qfq.sdk.R;

/**
 * The "video coming" dialog of request type 2 ("ext_pull_video_dialog_2_model"), in the second look.
 */
public class QfqVideoDialog2Activity extends QfqVideoDialog1Activity {

    @Override
    protected int getLayoutId() {
        return R.layout.qfq_activity_video_dialog2;
    }

    @Override
    protected void readModel() {
        // The second model has the same title and adConfig fields as the first, so the parent's
        // countdown logic applies unchanged.
        QfqPullVideoDialog2Model model = (QfqPullVideoDialog2Model) getIntent().getSerializableExtra("ext_pull_video_dialog_2_model");
        if (model != null) {
            title = model.title;
            adConfig = model.adConfig;
        }
    }
}
