/*
 * Declares parsing of an AppDomain from a JS map, with the promise available for reporting
 * failures.
 */
package com.cylanix.libs.geolocationsdk.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.cylanix.libs.geolocationsdk.api.AppDomain

interface IConfigParser {

  fun parseAppDomain(appDomainMap: ReadableMap, promise: Promise): AppDomain?
}
