// Stand-in for SQLCipher for Android's database class (net.zetetic:sqlcipher-android): its native library cannot load
// on the JVM, so this is the framework's plain SQLite. An `ATTACH ... KEY ?` attaches without the key, and
// `sqlcipher_export('name')` copies every table of the main database into the attached one, unencrypted.
package net.zetetic.database.sqlcipher

import java.io.File

class SQLiteDatabase private constructor(private val db: android.database.sqlite.SQLiteDatabase) {

    fun execSQL(sql: String) = db.execSQL(sql)

    fun execSQL(sql: String, args: Array<Any>) {
        val keyed = Regex("\\s+KEY\\s+\\?\\s*$", RegexOption.IGNORE_CASE)
        if (keyed.containsMatchIn(sql)) db.execSQL(sql.replace(keyed, ""), args.dropLast(1).toTypedArray())
        else db.execSQL(sql, args)
    }

    fun rawExecSQL(sql: String) {
        val export = Regex("SELECT\\s+sqlcipher_export\\('(\\w+)'\\)", RegexOption.IGNORE_CASE).find(sql)
        if (export == null) { db.execSQL(sql); return }
        val target = export.groupValues[1]
        val tables = db.rawQuery("SELECT name, sql FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%'", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList() }
        for ((name, create) in tables) {
            db.execSQL(create.replaceFirst(Regex("CREATE TABLE\\s+", RegexOption.IGNORE_CASE), "CREATE TABLE $target."))
            db.execSQL("INSERT INTO $target.\"$name\" SELECT * FROM main.\"$name\"")
        }
    }

    fun close() = db.close()

    companion object {
        @JvmStatic
        fun openOrCreateDatabase(file: File, password: ByteArray?, factory: Any?, errorHandler: Any?, hook: Any?): SQLiteDatabase =
            SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null))
    }
}
