package com.pelvenor

import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap

/**
 * Builds an array of [key, value] pairs, so {"a":"1"} becomes [["a","1"]]. Null or non-String keys
 * or values throw.
 */
fun Map<*, *>.toWritableArray(argumentsWrapper: BridgeValueFactory): WritableArray = run {
    val keyValueArrayList = argumentsWrapper.createArray()
    entries.forEach { (key, value) ->
        argumentsWrapper.createArray().run {
            pushString(key as String)
            pushString(value as String)
            keyValueArrayList.pushArray(this)
        }
    }
    keyValueArrayList
}

/**
 * Same String-only rule as above. Each entry becomes a string field.
 */
fun Map<*, *>.toWritableMap(argumentsWrapper: BridgeValueFactory): WritableMap = run {
    val keyValueMap = argumentsWrapper.createMap()
    entries.forEach { (key, value) ->
        keyValueMap.putString(key as String, value as String)
    }
    keyValueMap
}
