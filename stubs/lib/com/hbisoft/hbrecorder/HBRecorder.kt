// Stand-in for HBRecorder (com.hbisoft.hbrecorder, JitPack, not served): the screen recorder whose encoder the ID SDK picks.
package com.hbisoft.hbrecorder

import android.content.Context

/** Records nothing; the SDK only hands it to the encoder lookup. */
class HBRecorder(val context: Context)
