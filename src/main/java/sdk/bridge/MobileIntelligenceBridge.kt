/*
 * Wraps mobile intelligence SDK calls behind plain methods. isSdkAvailable tests whether the SDK
 * class can be loaded. initialize builds Options and calls init. submitData then sends data
 * through a callback adapter, and updateFlow sets the current flow name.
 */
package sdk.bridge

import android.app.Application
import com.sardine.ai.mdisdk.MobileIntelligence
import com.sardine.ai.mdisdk.Options
import com.sardine.ai.mdisdk.UpdateOptions

class MobileIntelligenceBridge {
    fun isSdkAvailable(): Boolean = try {
        // Referencing the class fails when the SDK is not on the classpath.
        MobileIntelligence::class.java
        true
    } catch (e: NoClassDefFoundError) {
        // Only a missing class is caught; any other error propagates.
        false
    }

    fun productionEnvironment(): String = "production"

    fun initialize(
        application: Application,
        clientId: String,
        parentSessionKey: String,
        sessionKey: String,
        userId: String?,
        environment: String
    ) {
        // userId may be null and is passed to the builder unchanged.
        val options = Options.Builder()
            .setClientID(clientId)
            .setParentSessionKey(parentSessionKey)
            .setSessionKey(sessionKey)
            .setUserId(userId)
            .setEnvironment(environment)
            .build()

        MobileIntelligence.init(application, options)
    }

    fun submitData(onSuccess: () -> Unit, onError: (Any?) -> Unit) {
        MobileIntelligence.submitData(SubmitCallback(onSuccess, onError))
    }

    fun updateFlow(screenName: String) {
        MobileIntelligence.updateOptions(
            UpdateOptions.Builder()
                .setFlow(screenName)
                .build()
        )
    }

    /**
     * Adapts the SDK callback interface to the two lambdas, passing the error object through
     * unchanged.
     */
    private class SubmitCallback(
        private val onSuccess: () -> Unit,
        private val onError: (Any?) -> Unit
    ) : MobileIntelligence.Callback {
        override fun onSuccess() {
            onSuccess.invoke()
        }

        override fun onError(error: Any?) {
            onError.invoke(error)
        }
    }
}
