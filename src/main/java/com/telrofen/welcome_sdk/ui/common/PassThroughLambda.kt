package com.telrofen.welcome_sdk.ui.common

/**
 * Identity function: returns its argument unchanged.
 */
internal object PassThroughLambda : Function1<Any?, Any?> {
    /**
     * The same reference is returned. Nothing is copied or checked.
     */
    override fun invoke(value: Any?): Any? = value
}
