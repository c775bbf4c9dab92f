package com.cylanix.libs.prirovo

import app.config3.AppDomain2

/**
 * Presents a web page of the account (its locator) in a modal with the given title. The app domain
 * defaults to none (the configured one), the completion to a no-op.
 */
interface DialogPresenter {
    fun present(
        locator: String,
        title: String,
        appDomain: AppDomain2? = null,
        onCompletion: () -> Unit = {},
    )
}
