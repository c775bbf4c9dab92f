/*
 * Sends PxEvent values into a Kotlin shared flow. The emit method forwards each event to a
 * MutableSharedFlow, and getFlow hands that same flow to collectors as a read-only Flow.
 */
package com.cylanix.coremodules.botdetection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.Flow;

import com.cylanix.coremodules.px.contract.PxEvent;

public final class FlowEventSink implements EventSink {
    /**
     * Replay 0 and extra buffer 0 with SUSPEND mean an emit suspends until every current
     * subscriber has taken the event. With no subscribers, the event is simply dropped.
     */
    private final MutableSharedFlow<PxEvent> mutableFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    private final Flow<PxEvent> flow = mutableFlow;

    @Override
    public Object emit(PxEvent event, Continuation continuation) {
        Object result = mutableFlow.emit(event, continuation);
        // Passes the suspension marker through so the coroutine can resume later. A completed emit
        // is reported as Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Flow<PxEvent> getFlow() {
        return this.flow;
    }
}
