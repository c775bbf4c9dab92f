// compile-check fake of a name another area owns or that is not written yet; used only to compile-check the SDK core, never built
package com.telrofen.welcome_sdk.ui.face_match
class FaceMatchActivity : android.app.Activity() { companion object { @JvmStatic fun start(context: android.content.Context, faceMatch: com.telrofen.welcome_sdk.modules.FaceMatch) { context.startActivity(android.content.Intent(context, FaceMatchActivity::class.java)) } } }
