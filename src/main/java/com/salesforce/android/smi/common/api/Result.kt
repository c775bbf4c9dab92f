package com.salesforce.android.smi.common.api

/**
 * Represents the result of an operation.
 */
sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    object Empty : Result<Nothing>()

    /**
     * [Loading] represents a result that is still in progress.
     */
    object Loading : Result<Nothing>()

    /**
     * Exhaustive when over the sealed subclasses, so adding a subclass will not compile until it
     * gets a branch here.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            is Empty -> "Empty"
            is Loading -> "Loading"
        }
    }
}
