/*
 * Holds the success-or-failure callback that closeApp reports through.
 */
package com.evtaza.sdk.tool.inner;

public class QfqNativeEvent {

    public interface IQfqResUseListener {
        void success();

        void fail();
    }
}
