package com.velvetec.workmanager.datatypes;

/** A value the SDK's work data carries by copy: each reader gets its own clone. */
public interface DataCloneable extends Cloneable {
    Object clone();
}
