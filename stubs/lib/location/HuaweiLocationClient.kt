// Stand-in for the Huawei HMS location client (com.huawei.hms:location, not served): no HMS here, so no location comes.
package location

import android.content.Context
import android.location.Location
import android.os.Looper

/**
 * Every last-location request fails with "HMS not available"; update requests are kept and never called.
 */
class HuaweiLocationClient(private val context: Context) {
    private val callbacks = mutableSetOf<Any>()

    fun getLastLocation(onSuccess: (Location?) -> Unit, onFailure: (Exception) -> Unit) {
        onFailure(IllegalStateException("HMS location is not available"))
    }

    fun requestLocationUpdates(callback: Any, onLocation: (Location) -> Unit, looper: Looper) {
        callbacks.add(callback)
    }

    fun removeLocationUpdates(callback: Any) {
        callbacks.remove(callback)
    }

    fun stopAllLocationUpdates() {
        callbacks.clear()
    }
}
