/*
 * Converts native maps and PxResult values into React Native bridge maps and arrays, creating
 * every container through the BridgeValueFactory.
 */
package com.pelvenor

import com.cylanix.coremodules.px.contract.PxResult
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap

/**
 * Produces an array of two-element [key, value] arrays, so {"a": "1", "b": "2"} becomes [["a",
 * "1"], ["b", "2"]] in the map's iteration order. Keys and values must be Strings, or the casts
 * throw.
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
 * Copies the map flat into a WritableMap, with the same String cast rule as toWritableArray; an
 * empty map yields an empty WritableMap.
 */
fun Map<*, *>.toWritableMap(argumentsWrapper: BridgeValueFactory): WritableMap = run {
    val keyValueMap = argumentsWrapper.createMap()
    entries.forEach { (key, value) ->
        keyValueMap.putString(key as String, value as String)
    }
    keyValueMap
}

/**
 * The outcome for JS: {"type": "solved", "headers": [[name, value], ...]}, {"type": "failed",
 * "message": ...} or {"type": "noChallenge"} (also for null).
 */
fun PxResult?.convert(argumentsWrapper: BridgeValueFactory): WritableMap = run {
    val resultMap = argumentsWrapper.createMap()
    when (this) {
        is PxResult.Solved -> {
            resultMap.putString("type", "solved")
            resultMap.putArray("headers", headers.toWritableArray(argumentsWrapper))
        }
        is PxResult.Failed -> {
            resultMap.putString("type", "failed")
            resultMap.putString("message", message)
        }
        PxResult.NoChallenge, null -> resultMap.putString("type", "noChallenge")
    }
    resultMap
}
