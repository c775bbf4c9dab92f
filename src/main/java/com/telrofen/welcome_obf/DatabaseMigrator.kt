package com.telrofen.welcome_obf

import java.io.File
import java.io.IOException
import net.zetetic.database.sqlcipher.SQLiteDatabase

/** Finds whether a database file is still plain SQLite and encrypts it with SQLCipher. */
internal object DatabaseMigrator {

    enum class DatabaseState { UNENCRYPTED, ENCRYPTED, DOES_NOT_EXIST, UNKNOWN }

    /** Every plain SQLite file starts with these 16 bytes; an encrypted one does not. */
    private val SQLITE_HEADER = "SQLite format 3\u0000".toByteArray(Charsets.US_ASCII)

    @JvmStatic
    fun detectState(file: File): DatabaseState {
        if (!file.exists()) return DatabaseState.DOES_NOT_EXIST
        return try {
            val header = ByteArray(SQLITE_HEADER.size)
            val read = file.inputStream().use { it.read(header) }
            when {
                read < SQLITE_HEADER.size -> DatabaseState.UNKNOWN
                header.contentEquals(SQLITE_HEADER) -> DatabaseState.UNENCRYPTED
                else -> DatabaseState.ENCRYPTED
            }
        } catch (e: IOException) {
            DatabaseState.UNKNOWN
        }
    }

    /** Writes an encrypted copy of [plain] to [target] (replaced if present), keyed with [passphrase]. */
    @JvmStatic
    fun encrypt(plain: File, target: File, passphrase: ByteArray) {
        if (target.exists() && !target.delete()) throw IOException("Could not delete $target")
        val database = SQLiteDatabase.openOrCreateDatabase(plain, ByteArray(0), null, null, null)
        try {
            database.execSQL("ATTACH DATABASE ? AS encrypted KEY ?", arrayOf<Any>(target.absolutePath, passphrase))
            database.rawExecSQL("SELECT sqlcipher_export('encrypted')")
            database.execSQL("DETACH DATABASE encrypted")
        } finally {
            database.close()
        }
    }
}
