/*
 * Because the constructor is private, EventDispatcher2 instances come only from the companion
 * DeviceLoader, which takes Unit as its argument.
 */
package com.salesforce.android.smi.core.internal

import com.salesforce.android.smi.common.internal.util.DeviceLoader
import com.salesforce.android.smi.core.internal.util.Dispatcher

internal class EventDispatcher2 private constructor() : Dispatcher() {

    companion object : DeviceLoader<Unit, EventDispatcher2>(
        create = { EventDispatcher2() }
    )
}
