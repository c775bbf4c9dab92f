/*
 * Holds the title and content text of a USER_CONSENT step; both are copied from the Builder once,
 * at build(), so later Builder changes don't reach the built step.
 */
package com.telrofen.welcome_sdk.modules

/** Flow step USER_CONSENT; its settings come from the Builder. */
class UserConsent private constructor(builder: Builder) : BaseModule(Modules.USER_CONSENT) {

    val title: String = builder.title
    val content: String = builder.content

    class Builder {
        internal var title: String = ""
        internal var content: String = ""
        fun setTitle(value: String) = apply { title = value }
        fun setContent(value: String) = apply { content = value }
        fun build() = UserConsent(this)
    }
}
