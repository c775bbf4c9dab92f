/*
 * Room migration from schema version 1 to 2 that adds a nullable external_customer_id TEXT column
 * to session_config; existing rows receive NULL, so readers of the column must accept null.
 */
package com.telrofen.welcome_obf;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddExternalCustomerIdMigration extends Migration {
    private static int base;
    private static int state = 1;

    public AddExternalCustomerIdMigration() {
        super(1, 2);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        state = (base + 121) % 128;
        database.execSQL("ALTER TABLE `session_config` ADD COLUMN `external_customer_id` TEXT DEFAULT NULL");
        int counter = base + 55;
        state = counter % 128;
        if (counter % 2 == 0) {
            int unused = 7 / 0;
        }
    }
}
