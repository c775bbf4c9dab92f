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

/**
 * The ID SDK's database provider loads SQLCipher's native library before it opens its databases;
 * here the open-helper factory of stubs/lib opens plain SQLite, so the load is skipped (the host's
 * part, listed in robolectric.properties for every test).
 */
@Implements(className = "com.telrofen.welcome_obf.WelcomeDatabaseProvider", isInAndroidSdk = false)
class ShadowWelcomeDatabaseProvider {
    @Implementation
    fun loadSqlCipherLibrary() {
    }
}
