package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Hosts of the backend: the api host the SDK was built with, and its SDK host (the same unless set). */
object ApiEndpoints {
    @JvmStatic
    val baseUrl: String
        get() = if (IncodeWelcome.isInitialized) IncodeWelcome.getInstance().apiUrl.toHttpUrlOrNull()?.host.orEmpty() else ""

    @Volatile
    @JvmStatic
    var sdkUrl: String = ""
        get() = field.ifEmpty { baseUrl }
}
