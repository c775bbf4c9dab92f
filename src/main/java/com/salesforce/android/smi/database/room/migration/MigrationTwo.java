/*
 * Room auto-migration spec with no overrides, so its callbacks keep their defaults.
 */
package com.salesforce.android.smi.database.room.migration;

import androidx.room.migration.AutoMigrationSpec;

public final class MigrationTwo implements AutoMigrationSpec {
}
