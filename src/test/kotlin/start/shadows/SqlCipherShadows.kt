package start.shadows

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * SQLCipher's native library (libsqlcipher.so) cannot load on the JVM; the open-helper factory of
 * stubs/lib opens plain SQLite instead, so the app's load of the library is skipped (the host's
 * part, listed in robolectric.properties for every test).
 */
@Implements(className = "app.database.SqlCipherLoader", isInAndroidSdk = false)
class ShadowSqlCipherLoader {
    @Implementation
    fun load() {
    }
}
