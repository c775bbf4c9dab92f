/*
 * Opens the key-value store over the app's default preferences on first access, then returns that
 * same instance on later reads.
 */
package com.cylanix.libs.geolocationsdk.store

import com.cylanix.libs.geolocationsdk.config.AppConfig

import keyvalue.KeyValueStore
import keyvalue.KeyValueStoreImpl
import preferences.DefaultPreferences

class KeyValueStoreManager(appConfig: AppConfig) : IKeyValueStoreManager {
    override val keyValueStore: KeyValueStore by lazy { KeyValueStoreImpl(DefaultPreferences.get(appConfig.context)) }


}
