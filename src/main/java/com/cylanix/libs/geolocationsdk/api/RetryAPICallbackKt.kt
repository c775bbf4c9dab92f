@file:JvmName("RetryAPICallbackKt")

package com.cylanix.libs.geolocationsdk.api

import android.os.SystemClock
import retrofit2.Call
import retrofit2.Callback

// Blocks the calling thread for [delay] ms, then enqueues the call.
fun <T> Call<T>.enqueueAfter(callback: Callback<T>, delay: Long) {
    SystemClock.sleep(delay)
    // The same callback gets the result, so its state persists.
    enqueue(callback)
}
