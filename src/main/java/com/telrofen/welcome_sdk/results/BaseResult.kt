package com.telrofen.welcome_sdk.results

import java.io.Serializable

/** Result of one module: how it ended and, on ERROR, why. */
open class BaseResult @JvmOverloads constructor(
    @JvmField var resultCode: ResultCode,
    @JvmField var error: Throwable? = null,
) : Serializable {
    val isSuccess: Boolean get() = resultCode == ResultCode.SUCCESS

    override fun toString(): String = javaClass.simpleName + "(resultCode=" + resultCode + ", error=" + error + ")"
}
