/*
 * Models an outcome as Success with data, Error with an exception, or Empty.
 */
package com.telrofen.welcome_obf

internal sealed class Result2<out T> {
    data class Success<T>(val data: T) : Result2<T>()
    data class Error(val exception: Exception) : Result2<Nothing>()
    object Empty : Result2<Nothing>()
}
