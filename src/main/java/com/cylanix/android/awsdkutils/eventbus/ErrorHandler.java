/*
 * Receives exceptions reported instead of thrown, such as rejected nulls.
 */
package com.cylanix.android.awsdkutils.eventbus;

public interface ErrorHandler {
    void handle(Exception exception);
}
