/*
 * Holds one entry as a pair of required, non-null strings: id and name.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep

@Keep
data class FlowIndexItem(
    val id: String,
    val name: String
)
