package app.lifecycle4

import androidx.appcompat.app.AppCompatActivity

/** Hears of the activity the hub is attached to: at once when it registers, and on every later attach. */
fun interface ActivityStateListener {
    fun onActivityAttached(activity: AppCompatActivity)
}
