package shadows

import com.facebook.soloader.nativeloader.NativeLoader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** fbjni's library does not exist on the JVM: loading it does nothing. */
@Implements(NativeLoader::class)
class ShadowNativeLoader {
    companion object {
        @JvmStatic
        @Implementation
        fun loadLibrary(shortName: String): Boolean = true
    }
}
