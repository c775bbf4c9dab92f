// compile-check fake of a name another area owns or that is not written yet; used only to compile-check the SDK core, never built
package com.telrofen.welcome_obf
class RecogKitProvider(val app: android.app.Application, val preferences: android.content.SharedPreferences) { fun createRecogManager(): com.telrofen.welcome_sdk.commons.RecogManager = TODO() }
