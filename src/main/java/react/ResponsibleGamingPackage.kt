/*
 * Registers one React Native module, "ResponsibleGamingModule", with React Native and supplies no
 * view managers. React reads its metadata from getReactModuleInfoProvider, then asks getModule for
 * it by name, which builds a new module through createResponsibleGamingModule. That method wires
 * the context, fresh callbacks, an emitter around the context, a coroutine scope and the
 * ResponsibleGaming instance into the module.
 */
package react

import com.facebook.react.BaseReactPackage
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.uimanager.ViewManager
import com.cylanix.libs.responsiblegaming.ResponsibleGaming
import com.cylanix.libs.responsiblegaming.react.ResponsibleGamingModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class ResponsibleGamingPackage : BaseReactPackage() {

    private fun createResponsibleGamingModule(
        context: ReactApplicationContext
    ): ResponsibleGamingModule {

        val callbacks = ResponsibleGamingCallbacks()
        // SupervisorJob keeps one failed child coroutine from cancelling the rest of the module's
        // work.
        val moduleScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        val emitter: EventEmitter = ReactContextHolder(context)
        val reactBridge = ResponsibleGaming.getInstance()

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
        // Only an exact name match builds a module; any other name gives null.
        return when (name) {
            "ResponsibleGamingModule" -> createResponsibleGamingModule(reactContext)
            else -> null
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider {
        // The key and name must equal the string getModule matches; needsEagerInit false defers
        // creation until first use.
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
