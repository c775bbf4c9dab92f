/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.velvetec.core;

public abstract class DeviceRecordBase {
}
