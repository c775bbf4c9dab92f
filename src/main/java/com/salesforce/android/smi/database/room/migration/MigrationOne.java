package com.salesforce.android.smi.database.room.migration;

import dbmigration.MigrationSpec;

public final class MigrationOne implements MigrationSpec {
}
