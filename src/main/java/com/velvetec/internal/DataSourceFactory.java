package com.velvetec.internal;

/** Hands out the data source registered for a data type. */
public interface DataSourceFactory {
    Object getSource(DataType dataType);
}
