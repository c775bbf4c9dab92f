// compile-check fake of a name another area owns or that is not written yet; used only to compile-check the SDK core, never built
package com.telrofen.welcome_sdk.ui.process_id
class ProcessIdV2Activity : android.app.Activity() { companion object { fun start(context: android.content.Context, processId: com.telrofen.welcome_sdk.modules.ProcessId) { context.startActivity(android.content.Intent(context, ProcessIdV2Activity::class.java)) } } }
