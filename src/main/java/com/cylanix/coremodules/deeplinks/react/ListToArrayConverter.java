/*
 * Contract for turning a raw Java List into a React Native WritableArray.
 */
package com.cylanix.coremodules.deeplinks.react;

import com.facebook.react.bridge.WritableArray;

import java.util.List;

public interface ListToArrayConverter {
    WritableArray convert(List values);
}
