// compile-check fake of a name another area owns or that is not written yet; used only to compile-check the SDK core, never built
package com.telrofen.welcome_sdk.ui.id_capture.di
fun idCaptureModule() = org.koin.dsl.module { }
object WalletsModuleProvider { fun optionalWalletsModule() = org.koin.dsl.module { } }
