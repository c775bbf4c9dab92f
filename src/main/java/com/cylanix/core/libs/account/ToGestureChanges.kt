package com.cylanix.core.libs.account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Returns a flow of type [GestureChange]s from a stream of [AuthState]s.
 *
 * @receiver the flow of [AuthState]s.
 * @return the resulting flow of [GestureChange]s.
 */
internal fun Flow<AuthState>.toGestureChanges(): Flow<GestureChange> =
    map { GestureChange.fromAuthState(it) }
