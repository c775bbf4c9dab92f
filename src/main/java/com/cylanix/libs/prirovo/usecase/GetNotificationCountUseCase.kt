package com.cylanix.libs.prirovo.usecase

import app.ioc.CoreIoC
import app.notifications.NotificationCountProvider
import kotlin.coroutines.cancellation.CancellationException

public class GetNotificationCountUseCase(private val coreIoC: CoreIoC) {

    public suspend fun execute(): Int {
        // With no provider registered the count is zero rather than an error.
        val provider = coreIoC.get(NotificationCountProvider::class.java) ?: return 0
        // Any failure other than cancellation while counting falls back to zero
        return runCatching { provider.getNotificationCount() }.getOrElse { if (it is CancellationException) throw it; 0 }
    }
}
