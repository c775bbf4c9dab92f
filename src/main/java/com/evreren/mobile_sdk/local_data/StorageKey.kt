package com.evreren.mobile_sdk.local_data

/**
 * Keys the SDK keeps per app id, each with the type of its value and its name in storage.
 */
enum class StorageKey(val valueType: StorageValueType, val keyName: String) {
    VID(StorageValueType.STRING, "vid"),
    TOKEN(StorageValueType.STRING, "token"),
    USER_ID(StorageValueType.STRING, "user_id"),
    EXCEPTION(StorageValueType.STRING, "exception"),
    RESUME_COUNTER(StorageValueType.INT, "resume_counter"),
    STORAGE_ENABLED(StorageValueType.BOOLEAN, "storage_enabled"),
}
