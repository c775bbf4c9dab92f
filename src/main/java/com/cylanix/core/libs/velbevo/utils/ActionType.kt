/*
 * Action kinds that a patch type string can resolve to.
 */
package com.cylanix.core.libs.velbevo.utils

internal enum class ActionType { TEXT, NONE, CLOSE }
