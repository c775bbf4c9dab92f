/*
 * The value type each StorageKey declares, matching Storage's Int, String and Boolean accessors.
 */
package com.evreren.mobile_sdk.local_data

enum class StorageValueType {
    STRING,
    INT,
    BOOLEAN,
}
