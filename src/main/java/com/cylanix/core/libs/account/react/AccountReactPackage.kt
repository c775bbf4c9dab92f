/*
 * Registers AccountModule with React Native and builds it on demand, wiring a fresh coroutine
 * scope, an argument factory and three event emitters to the Account instance. getModule answers
 * only the exact name "AccountModule", and the info provider advertises that same name, so both
 * strings must change together.
 */
package com.cylanix.core.libs.account.react

import android.view.View
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager
import com.cylanix.core.libs.account.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class AccountReactPackage : BaseReactPackage() {
    private fun createAccountModule(reactContext: ReactApplicationContext): AccountModule {
        val argsFactory = ArgumentsFactory()
        // SupervisorJob keeps one failed child coroutine from cancelling its siblings, and each
        // module built here gets its own scope on the Default dispatcher.
        val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        val activePredicate = ObservableEventEmitter(reactContext)
        val newSessionTracker = NewSessionTracker(reactContext)
        val sessionUpdateTracker = SessionUpdateTracker(reactContext)
        // account and accountOwner both come from Account.getInstance(). The emitters are created
        // anew on each call, so a second module built here would keep its own separate listener
        // counts.
        return AccountModule(
            reactContext = reactContext,
            argumentsWrapper = argsFactory,
            coroutineScope = scope,
            account = Account.getInstance(),
            accountOwner = Account.getInstance(),
            deltaTEventEmitter = activePredicate,
            sessionEventEmitter = newSessionTracker,
            sessionUpdateEventEmitter = sessionUpdateTracker
        )
    }

    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        return when (name) {
            "AccountModule" -> createAccountModule(reactContext)
            else -> null
        }
    }

    override fun getReactModuleInfoProvider() = ReactModuleInfoProvider {
        mapOf(
            "AccountModule" to ReactModuleInfo(
                "AccountModule",
                AccountModule::class.java.name,
                false,
                false,
                false,
                true
            )
        )
    }

    // This package provides no view managers
    override fun createViewManagers(
        reactContext: ReactApplicationContext
    ): List<ViewManager<*, *>> {
        return emptyList()
    }

    companion object
}
