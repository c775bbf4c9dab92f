package com.salesforce.android.smi.common.api

/**
 * Returns the data of the result if it is a [Result.Success], otherwise null.
 */
fun <T> Result<T>.getData(): T? = (this as? Result.Success<T>)?.data

/**
 * Transform the [Result] into another [Result] using [block] if this is a [Result.Success]
 */
fun <T, R> Result<T>.map(block: (T) -> Result<R>): Result<R> {
    // Only Success runs block; other states pass through, and Error carries the same exception.
    return when (this) {
        is Result.Loading -> Result.Loading
        is Result.Empty -> Result.Empty
        is Result.Error -> Result.Error(exception)
        is Result.Success -> block(data)
    }
}
