package com.velvetec.workmanager.datatypes;

/** The thread pool a chain of collection work is meant for: short default work or long-running IO work. */
public enum PoolDispatcher {
    DEFAULT,
    IO
}
