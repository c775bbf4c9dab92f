package com.salesforce.android.smi.remote.internal.adapters

import com.squareup.moshi.JsonQualifier

/**
 * Marks a timestamp the server sends as a string; [MessageTimestampsAdapter] turns it into a long.
 */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class MessageServerTimestamp
