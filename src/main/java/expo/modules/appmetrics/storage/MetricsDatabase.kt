/*
 * Declares the Room database that holds LogRecord rows at schema version 1. It hands out one
 * shared instance per process through double-checked locking.
 */
package expo.modules.appmetrics.storage

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The app-metrics database. One instance per process, opened on first use.
 */
@Database(entities = [LogRecord::class], version = 1, exportSchema = false)
abstract class MetricsDatabase : RoomDatabase() {
  abstract fun logDao(): LogDao

  companion object {
    private const val DATABASE_NAME = "expo-app-metrics.db"

    /**
     * Volatile lets a thread that skips the lock still see a fully published instance.
     */
    @Volatile
    private var instance: MetricsDatabase? = null

    /**
     * The second null check inside the lock stops two racing first callers from each building a
     * database. The application context keeps any Activity from being held for the whole process.
     */
    fun getInstance(context: Context): MetricsDatabase =
      instance ?: synchronized(this) {
        instance ?: Room.databaseBuilder(context.applicationContext, MetricsDatabase::class.java, DATABASE_NAME)
          .build()
          .also { instance = it }
      }
  }
}
