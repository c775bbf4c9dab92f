/*
 * Handle for a scheduled post; equality is identity, not tag.
 */
package com.cylanix.android.awsdkutils.eventbus

class FuturePost(val tag: String = "") {
    override fun toString(): String = "FuturePost{tag='$tag'}"
}
