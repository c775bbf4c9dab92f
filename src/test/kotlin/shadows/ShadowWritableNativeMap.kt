package shadows

import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

/**
 * A WritableNativeMap keeps its entries in C++; on the JVM they go to a JavaOnlyMap, read back by
 * toHashMap() or [entriesOf].
 */
@Implements(WritableNativeMap::class)
class ShadowWritableNativeMap {
    val backing = JavaOnlyMap()

    @Implementation fun putBoolean(key: String, value: Boolean) = backing.putBoolean(key, value)
    @Implementation fun putDouble(key: String, value: Double) = backing.putDouble(key, value)
    @Implementation fun putInt(key: String, value: Int) = backing.putInt(key, value)
    @Implementation fun putLong(key: String, value: Long) = backing.putLong(key, value)
    @Implementation fun putNull(key: String) = backing.putNull(key)
    @Implementation fun putString(key: String, value: String?) = backing.putString(key, value)
    @Implementation fun putMap(key: String, value: ReadableMap?) = backing.putMap(key, value)
    @Implementation fun putArray(key: String, value: ReadableArray?) = backing.putArray(key, value)
    @Implementation fun toHashMap(): HashMap<String, Any?> = backing.toHashMap()
    @Implementation fun hasKey(name: String): Boolean = backing.hasKey(name)
    @Implementation fun getString(name: String): String? = backing.getString(name)
    @Implementation override fun toString(): String = backing.toString()

    companion object {
        /** The entries of a map made on the JVM, whether a Java map or a shadowed native one. */
        @JvmStatic
        fun entriesOf(map: Any?): Map<String, Any?>? = when (map) {
            null -> null
            is WritableNativeMap -> Shadow.extract<ShadowWritableNativeMap>(map).backing.toHashMap()
            is ReadableMap -> map.toHashMap()
            else -> throw IllegalArgumentException("not a map: $map")
        }
    }
}
