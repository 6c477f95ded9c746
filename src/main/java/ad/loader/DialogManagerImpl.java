/*
 * Opens a dialog of a given type through QfqInnerEventUtil and sends the dialog's events back to a
 * QfqDialogListener over MessageBus. Each open resets state, makes a new 10-character random id
 * and registers a receiver under a tag that is the hash of that id. The events "close" and
 * "inherit" become onDialogClose; any other non-empty event becomes onDialogButtonClick with the
 * id. resetDialog and releaseDialog unregister the tag, and release also drops the listener.
 */
package ad.loader;

import android.app.Activity;

import com.evtaza.sdk.tool.QfqDialogManager;
import com.evtaza.sdk.tool.inner.QfqInnerEventUtil;

import ad.loader2.MessageBus;
import sdk.support.core.main.util.HashUtil;
import sdk.support.core.main.util.StringUtils;

import java.util.Random;

public class DialogManagerImpl implements QfqDialogManager {

    public String dialogId;
    public String dialogTag;
    public QfqDialogListener listener;

    public String getDialogTag() {
        // The tag is derived lazily from the id, so reading it also creates an id if none exists.
        if (dialogTag == null) dialogTag = HashUtil.hash(getOrCreateDialogId());
        return dialogTag;
    }

    /**
     * Each character is picked uniformly from the 36 lowercase letters and digits.
     */
    public String randomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int num = random.nextInt(str.length());
            buf.append(str.charAt(num));
        }
        return buf.toString();
    }

    public final void listenDialogEvents(QfqDialogListener listener) {
        this.listener = listener;
        // The receiver reads the listener field when each event arrives, so releaseDialog clearing
        // it stops callbacks at once.
        MessageBus.getInstance().register(getDialogTag(), new MessageBus.MessageReceiver() {
            @Override
            public void receiveMessage(String event) {
                if (StringUtils.isEmpty(event)) return;
                if (event.equals("close") || event.equals("inherit")) {
                    if (DialogManagerImpl.this.listener != null) DialogManagerImpl.this.listener.onDialogClose();
                } else if (DialogManagerImpl.this.listener != null) DialogManagerImpl.this.listener.onDialogButtonClick(DialogManagerImpl.this.dialogId, event);
            }
        });
    }

    public final String getOrCreateDialogId() {
        if (dialogId == null) dialogId = randomString(10);
        return dialogId;
    }

    /**
     * 重置
     */
    public final void resetDialog() {
        // The field is checked rather than getDialogTag(), so a reset with no tag does not create
        // an id just to unregister it.
        if (dialogTag != null) MessageBus.getInstance().unregister(dialogTag);
        dialogId = null;
        dialogTag = null;
    }

    /**
     * 释放
     */
    public final void releaseDialog() {
        // getDialogTag() creates an id and tag here if none exist; both are cleared on the next
        // lines.
        if (getDialogTag() != null) MessageBus.getInstance().unregister(getDialogTag());
        this.dialogId = null;
        this.dialogTag = null;
        this.listener = null;
    }

    @Override public void onManagerDestroy() {
        releaseDialog();
    }

    @Override public void openDialogWithType(Activity activity, int type, String parameters, QfqDialogListener listener) {
        // The order matters: reset drops the old registration, the listener is registered under a
        // tag from a fresh id, and the dialog is opened with that same id so its events match the
        // tag.
        resetDialog();
        listenDialogEvents(listener);
        QfqInnerEventUtil.openDialogWithType(type, getOrCreateDialogId(), activity, parameters);
    }
}
