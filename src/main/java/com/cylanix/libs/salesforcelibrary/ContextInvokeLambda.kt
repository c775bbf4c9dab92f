/*
 * Binds a context to a suspend function and returns a block that ignores its coroutine scope
 * argument.
 */
package com.cylanix.libs.salesforcelibrary

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class ContextInvokeLambda(
    private val block: suspend (Context) -> Unit,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){ block(context) }
}
