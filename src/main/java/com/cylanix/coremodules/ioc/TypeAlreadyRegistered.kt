/*
 * One shared exception instance without message, so throwing captures no new trace.
 */
package com.cylanix.coremodules.ioc

internal object TypeAlreadyRegistered : Exception()
