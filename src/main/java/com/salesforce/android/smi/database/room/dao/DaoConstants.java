/*
 * Empty abstract class that declares no fields, methods or constants.
 */
package com.salesforce.android.smi.database.room.dao;

public abstract class DaoConstants {
}
