// Stand-in for expo-modules-core's package interfaces (expo.modules.core.interfaces.Package and
// ApplicationLifecycleListener): an Expo package hands the Application lifecycle listeners it wants called.
package expo.modules.core.interfaces

import android.app.Application
import android.content.Context
import android.content.res.Configuration

interface ApplicationLifecycleListener {
    fun onCreate(application: Application) {}

    fun onConfigurationChanged(newConfig: Configuration) {}
}

interface Package {
    fun createApplicationLifecycleListeners(context: Context): List<ApplicationLifecycleListener> = emptyList()
}
