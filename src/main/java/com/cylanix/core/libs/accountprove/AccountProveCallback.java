/*
 * Declares one callback method that receives a result as a String.
 */
package com.cylanix.core.libs.accountprove;

public interface AccountProveCallback {
    void deliverResult(String result);
}
