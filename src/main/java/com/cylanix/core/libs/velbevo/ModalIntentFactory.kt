/*
 * Builds an explicit Intent that targets the given class from the context.
 */
package com.cylanix.core.libs.velbevo

import android.content.Context
import android.content.Intent

class ModalIntentFactory {
    fun createIntent(context: Context, clazz: Class<*>): Intent {
        return Intent(context, clazz)
    }
}
