package com.velvetec.internal;

/** The data source registered for DataType.GENERAL_DATA: the general device data (no member of it is called in the tree). */
public interface GeneralDataSource {
}
