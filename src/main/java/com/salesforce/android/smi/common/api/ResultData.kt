package com.salesforce.android.smi.common.api

/**
 * The data of a [Result.Success], otherwise null.
 */
val <T> Result<T>.data: T?
    get() = (this as? Result.Success<T>)?.data
