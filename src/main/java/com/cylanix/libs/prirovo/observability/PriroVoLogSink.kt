package com.cylanix.libs.prirovo.observability

import logging.LogSink
import logging.LogSinkFactory

internal suspend fun priroVoLogSink(
    observability: PriroVoObservability,
    sinkFactory: LogSinkFactory
): LogSink {
    // The sink is named by the fixed tag "PriroVoUM" plus the logger name taken from
    // observability.
    return sinkFactory.createLogSink(
        "PriroVoUM",
        PriroVoObservability.loggerName(observability)
    )
}
