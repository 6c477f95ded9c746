/*
 * A checked exception carrying only a message, so callers must catch or declare it.
 */
package com.evtaza.sdk.tool.outer.error;

/**
 * A request that failed in transport, with an HTTP error or with an answer that is not JSON.
 */
public class ApiError extends Exception {

    public ApiError(String message) {
        super(message);
    }
}
