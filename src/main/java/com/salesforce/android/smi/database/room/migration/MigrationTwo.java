package com.salesforce.android.smi.database.room.migration;

import dbmigration.MigrationSpec;

public final class MigrationTwo implements MigrationSpec {
}
