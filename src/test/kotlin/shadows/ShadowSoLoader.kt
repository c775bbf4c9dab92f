package shadows

import com.facebook.soloader.SoLoader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** React Native's native libraries do not exist on the JVM: loading one does nothing. */
@Implements(SoLoader::class)
class ShadowSoLoader {
    companion object {
        @JvmStatic
        @Implementation
        fun loadLibrary(shortName: String): Boolean = true
    }
}
