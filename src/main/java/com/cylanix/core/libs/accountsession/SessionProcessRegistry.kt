/*
 * Keeps one buffered AuthState channel per app domain in a synchronized map shared by the whole
 * process. observeSession creates or reuses a domain's channel and marks its startup as begun.
 * refreshSession pushes states into that channel and closes it on StartupComplete. After that,
 * isSessionValid reports false while hasSession stays true.
 */
package com.cylanix.core.libs.accountsession

import app.config3.AppDomain2 as AppDomain
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import com.cylanix.core.libs.account.AuthState
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registry of session processes, keeping one channel per app domain.
 */
public object SessionProcessRegistry : AccountSessionRepository {
    private val processes: MutableMap<AppDomain?, ProcessHolder> by lazy { createProcessMap() }

    private fun createProcessMap(): MutableMap<AppDomain?, ProcessHolder> {
        return Collections.synchronizedMap(mutableMapOf())
    }

    /**
     * False both when no channel exists and after the channel has been closed.
     */
    override fun isSessionValid(appDomain: AppDomain?): Boolean =
        processes[appDomain]?.let { !it.channel.isClosedForSend } ?: false

    override fun observeSession(appDomain: AppDomain): Flow<AuthState?> {
        val holder = processes.getOrPut(appDomain) {
            ProcessHolder(
                channel = Channel(Channel.BUFFERED),
                isAppStartupCompletedOrInProgress = AtomicBoolean(false),
            )
        }
        holder.isAppStartupCompletedOrInProgress.set(true)
        // Once the channel is closed, the flow completes after the buffered states are received.
        return holder.channel.receiveAsFlow()
    }

    override fun hasSession(appDomain: AppDomain): Boolean =
        processes[appDomain]?.isAppStartupCompletedOrInProgress?.get() ?: false

    /**
     * Sends [authState] to the process of [appDomain] and closes that process once startup completes.
     */
    override suspend fun refreshSession(
        authState: AuthState?,
        appDomain: AppDomain?
    ) {
        // Does nothing when the domain has no channel. trySend on a closed channel returns a
        // failed result instead of throwing.
        runCatching { processes[appDomain]?.channel?.trySend(authState) }
        // A null domain can be sent states here but is never closed.
        if (authState is AuthState.StartupComplete && appDomain != null) {
            closeProcess(appDomain)
        }
    }

    /**
     * Closes a specific session process.
     */
    public fun closeProcess(appDomain: AppDomain) {
        processes[appDomain]?.channel?.close()
    }
}

/** Wrapper for a process channel that tracks its state */
private data class ProcessHolder(
    val channel: Channel<AuthState?>,
    val isAppStartupCompletedOrInProgress: AtomicBoolean,
)
