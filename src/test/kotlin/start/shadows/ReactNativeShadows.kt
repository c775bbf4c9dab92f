/*
 * Shadows that let React Native's native maps and arrays work on the JVM. The writable shadows'
 * put and push calls fill the `store` that their readable shadow holds. The import methods answer
 * from that same store. So a value written into a WritableNativeMap or WritableNativeArray is what
 * its reads and toString show. Ints and longs are widened to Double on the way in, so a put of 4
 * reads back as 4.0.
 */
package start.shadows

import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableNativeArray
import com.facebook.react.bridge.ReadableNativeMap
import com.facebook.react.bridge.ReadableType
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

/*
 * React Native's native half, filled for the JVM (the host's part, kept with the start; robolectric.properties
 * lists these shadows for every test). Arguments.createMap/createArray/makeNativeMap, PromiseImpl.reject and
 * every WritableNativeMap/Array keep their values in a JavaOnlyMap/JavaOnlyArray instead of a C++ folly::dynamic,
 * and the fbjni/SoLoader loads are skipped.
 */

/** fbjni's HybridData loads libfbjni.so in its static initializer: skipped. */
@Implements(className = "com.facebook.jni.HybridData", isInAndroidSdk = false)
class ShadowHybridData {
    /**
     * Robolectric calls `__staticInitializer__` in place of the class's static block. The empty
     * body leaves HybridData usable with no native library.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun __staticInitializer__() {
        }
    }
}

/** React Native loads libreactnativejni_common.so before any native map: skipped. */
@Implements(className = "com.facebook.react.bridge.ReactNativeJniCommonSoLoader", isInAndroidSdk = false)
class ShadowReactNativeJniCommonSoLoader {
    companion object {
        @JvmStatic
        @Implementation
        fun staticInit() {
        }
    }
}

/**
 * Tags a value read back from a store. Anything that is not null, a Boolean, a Number, a String, a
 * ReadableNativeMap or a JavaOnlyMap falls to Array, so a map of any other class would also be
 * tagged Array.
 */
private fun typeOf(value: Any?): ReadableType = when (value) {
    null -> ReadableType.Null
    is Boolean -> ReadableType.Boolean
    is Number -> ReadableType.Number
    is String -> ReadableType.String
    is ReadableNativeMap, is JavaOnlyMap -> ReadableType.Map
    else -> ReadableType.Array
}

@Implements(className = "com.facebook.react.bridge.NativeMap", isInAndroidSdk = false)
open class ShadowNativeMap {
    /**
     * Falls back to "{}" for a NativeMap whose shadow is not a readable-map shadow, so it holds no
     * store.
     */
    @Implementation
    override fun toString(): String = (this as? ShadowReadableNativeMap)?.store?.toString() ?: "{}"
}

@Implements(value = ReadableNativeMap::class, isInAndroidSdk = false)
open class ShadowReadableNativeMap : ShadowNativeMap() {
    /** The map's entries, numbers kept as Double as the native side keeps them. */
    val store = JavaOnlyMap()

    /**
     * Keys follow the store's iterator order. importKeys, importValues and importTypes each
     * rebuild this map, so they line up only while the store is not changed between those calls.
     */
    private fun entries(): Map<String, Any?> = store.keys().associateWith { storeValue(it) }

    /**
     * Each type is read with its own getter, so a Number comes back as a Double whatever was put.
     */
    private fun storeValue(key: String): Any? = when (store.getType(key)) {
        ReadableType.Null -> null
        ReadableType.Boolean -> store.getBoolean(key)
        ReadableType.Number -> store.getDouble(key)
        ReadableType.String -> store.getString(key)
        ReadableType.Map -> store.getMap(key)
        ReadableType.Array -> store.getArray(key)
    }

    @Implementation
    protected fun importKeys(): Array<String> = entries().keys.toTypedArray()

    @Implementation
    protected fun importValues(): Array<Any?> = entries().values.toTypedArray()

    /**
     * The type is taken from the value read back, so every number reports Number and every null
     * reports Null.
     */
    @Implementation
    protected fun importTypes(): Array<Any?> = entries().values.map { typeOf(it) }.toTypedArray()
}

/**
 * JavaOnlyMap gives its keys only through `keySetIterator`, so they are copied into a list in
 * iteration order.
 */
private fun JavaOnlyMap.keys(): List<String> {
    val it = keySetIterator()
    val keys = ArrayList<String>()
    while (it.hasNextKey()) keys += it.nextKey()
    return keys
}

@Implements(className = "com.facebook.react.bridge.WritableNativeMap", isInAndroidSdk = false)
open class ShadowWritableNativeMap : ShadowReadableNativeMap() {
    /**
     * No C++ hybrid object is made, so `store` is the map's only state.
     */
    @Implementation
    protected fun initHybrid() {
    }

    @Implementation
    fun putBoolean(key: String, value: Boolean) = store.putBoolean(key, value)

    @Implementation
    fun putDouble(key: String, value: Double) = store.putDouble(key, value)

    @Implementation
    fun putInt(key: String, value: Int) = store.putDouble(key, value.toDouble())

    /**
     * Widening to Double loses precision above 2^53. For example, a put of 2^53 + 1 reads back as
     * 2^53.
     */
    @Implementation
    fun putLong(key: String, value: Long) = store.putDouble(key, value.toDouble())

    @Implementation
    fun putNull(key: String) = store.putNull(key)

    /**
     * A null string is stored as Null, so getType reports Null rather than String for that key.
     */
    @Implementation
    fun putString(key: String, value: String?) = if (value == null) store.putNull(key) else store.putString(key, value)

    @Implementation
    protected fun putNativeMap(key: String, value: ReadableNativeMap?) = store.putMap(key, value)

    @Implementation
    protected fun putNativeArray(key: String, value: ReadableNativeArray?) = store.putArray(key, value)

    /**
     * The source is read through its shadow's store, so it must be a ReadableNativeMap created
     * under these shadows.
     */
    @Implementation
    protected fun mergeNativeMap(source: ReadableNativeMap) {
        store.merge(Shadow.extract<ShadowReadableNativeMap>(source).store)
    }
}

@Implements(className = "com.facebook.react.bridge.NativeArray", isInAndroidSdk = false)
open class ShadowNativeArray {
    /**
     * Falls back to "[]" for a NativeArray with no readable-array shadow.
     */
    @Implementation
    override fun toString(): String = (this as? ShadowReadableNativeArray)?.store?.toString() ?: "[]"
}

@Implements(value = ReadableNativeArray::class, isInAndroidSdk = false)
open class ShadowReadableNativeArray : ShadowNativeArray() {
    val store = JavaOnlyArray()

    /**
     * Items come back in index order, with numbers as Double.
     */
    private fun items(): List<Any?> = (0 until store.size()).map { i ->
        when (store.getType(i)) {
            ReadableType.Null -> null
            ReadableType.Boolean -> store.getBoolean(i)
            ReadableType.Number -> store.getDouble(i)
            ReadableType.String -> store.getString(i)
            ReadableType.Map -> store.getMap(i)
            ReadableType.Array -> store.getArray(i)
        }
    }

    @Implementation
    protected fun importArray(): Array<Any?> = items().toTypedArray()

    @Implementation
    protected fun importTypeArray(): Array<Any?> = items().map { typeOf(it) }.toTypedArray()

    /**
     * Equal when both item lists are equal element by element. Nested maps and arrays are compared
     * by their own equals.
     */
    @Implementation
    protected fun nativeEquals(other: ReadableNativeArray): Boolean =
        items() == Shadow.extract<ShadowReadableNativeArray>(other).items()
}

@Implements(className = "com.facebook.react.bridge.WritableNativeArray", isInAndroidSdk = false)
open class ShadowWritableNativeArray : ShadowReadableNativeArray() {
    @Implementation
    protected fun initHybrid() {
    }

    @Implementation
    fun pushNull() = store.pushNull()

    @Implementation
    fun pushBoolean(value: Boolean) = store.pushBoolean(value)

    @Implementation
    fun pushDouble(value: Double) = store.pushDouble(value)

    /**
     * Widened to Double, so pushInt(4) reads back as 4.0 with the type Number.
     */
    @Implementation
    fun pushInt(value: Int) = store.pushDouble(value.toDouble())

    @Implementation
    fun pushLong(value: Long) = store.pushDouble(value.toDouble())

    /**
     * A null string is pushed as Null, so its slot reports the type Null.
     */
    @Implementation
    fun pushString(value: String?) = if (value == null) store.pushNull() else store.pushString(value)

    @Implementation
    protected fun pushNativeArray(value: ReadableNativeArray?) = store.pushArray(value)

    @Implementation
    protected fun pushNativeMap(value: ReadableNativeMap?) = store.pushMap(value)
}
