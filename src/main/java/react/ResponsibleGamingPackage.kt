package react

import F7.a_2
import com.facebook.react.L_2
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.uimanager.ViewManager
import com.cylanix.libs.responsiblegaming.IResponsibleGamingOwner
import com.cylanix.libs.responsiblegaming.ResponsibleGaming
import com.cylanix.libs.responsiblegaming.react.ResponsibleGamingModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Q0_2
import kotlinx.coroutines.b0_2

class ResponsibleGamingPackage : L_2() {

    private fun createResponsibleGamingModule(
        context: ReactApplicationContext
    ): ResponsibleGamingModule {

        val callbacks = ResponsibleGamingCallbacks()
        val moduleScope = CoroutineScope(b0_2.a() + Q0_2.b(null, 1, null))
        val emitter: EventEmitter = ReactContextHolder(context)
        val reactBridge = ResponsibleGaming.getInstanceHolder() as IResponsibleGamingOwner

        // The same owner instance is passed for both owner-related parameters.
        return ResponsibleGamingModule(
            context,
            callbacks,
            emitter,
            moduleScope,
            reactBridge,
            reactBridge
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }

    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        return when (name) {
            "ResponsibleGamingModule" -> createResponsibleGamingModule(reactContext)
            else -> null
        }
    }

    override fun getReactModuleInfoProvider(): a_2 = a_2 {
        mapOf(
            "ResponsibleGamingModule" to ReactModuleInfo(
                /* name = */ "ResponsibleGamingModule",
                /* className = */ ResponsibleGamingModule::class.java.name,
                /* canOverrideExistingModule = */ false,
                /* needsEagerInit = */ false,
                /* isCxxModule = */ false,
                /* isTurboModule = */ true
            )
        )
    }

    companion object
}
