package com.velvetec.internal;

/** Under which kind a collected entry is reported. */
public enum DataType {
    ROOT_V1,
    ROOT_V2
}
