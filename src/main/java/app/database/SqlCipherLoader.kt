package app.database

/**
 * Loads SQLCipher's native library once per process, before the first encrypted database opens.
 */
internal object SqlCipherLoader {
    @Volatile
    private var loaded = false

    @Synchronized
    fun load() {
        if (!loaded) {
            System.loadLibrary("sqlcipher")
            loaded = true
        }
    }
}
