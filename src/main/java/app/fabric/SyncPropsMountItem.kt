/*
 * A Fabric mount item that, when executed, stores the props as a synchronous override for its
 * surface and then applies them at once, swallowing any exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE")

package app.fabric

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.fabric.FabricUIManager
import com.facebook.react.fabric.mounting.mountitems.MountItem
import com.facebook.react.fabric.mounting.MountingManager

class SyncPropsMountItem(private val surfaceId: Int, private val props: ReadableMap): MountItem {
  override fun execute(mountingManager: MountingManager) {
    try {
      mountingManager.storeSynchronousMountPropsOverride(surfaceId, props)
      mountingManager.updatePropsSynchronously(surfaceId, props)
    } catch (e: Exception) {
      // Failures while applying the props are ignored.
    }
  }

  override fun getSurfaceId(): Int {
    // Reports -1 rather than the surfaceId given to the constructor.
    return -1
  }

  override fun toString(): String {
    // Prop values appear in the log text only in development builds; otherwise "<hidden>" is
    // shown.
    val propsToLog =
        if (FabricUIManager.IS_DEVELOPMENT_ENVIRONMENT) props.toHashMap().toString() else "<hidden>"
    return "SYNC UPDATE PROPS [" + surfaceId + "]: " + propsToLog
  }

}
