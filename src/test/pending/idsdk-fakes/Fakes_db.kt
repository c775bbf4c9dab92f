// compile-check fake of a name another area owns or that is not written yet; used only to compile-check the SDK core, never built
package com.telrofen.welcome_sdk.data.local.db
abstract class WelcomeDatabase : androidx.room.RoomDatabase() { companion object { val MIGRATION_5_6: androidx.room.migration.Migration = TODO(); val MIGRATION_6_7: androidx.room.migration.Migration = TODO() } }
