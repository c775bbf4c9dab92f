/*
 * Gives the store classes one shared KeyValueStore to read and write.
 */
package com.cylanix.libs.geolocationsdk.store

import keyvalue.KeyValueStore

interface IKeyValueStoreManager {
    val keyValueStore: KeyValueStore

}
