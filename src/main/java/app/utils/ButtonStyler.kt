/*
 * Switches a button between pressed and released looks from a touch event: ACTION_DOWN applies the
 * down colour and bitmap, while ACTION_UP and ACTION_CANCEL restore the normal ones.
 */
package app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.widget.Button
import androidx.core.content.ContextCompat

object ButtonStyler {
    fun applyTouchStyle(
        button: Button,
        event: MotionEvent,
        context: Context,
        upColor: Int?,
        downColor: Int?,
        background: Bitmap?,
        downBackground: Bitmap?
    ) {
        var color: Int? = null
        var newBackground: Bitmap? = null
        // Any other action, such as ACTION_MOVE, leaves both values null, so the button keeps its
        // current look.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                color = downColor
                newBackground = downBackground
            }

            MotionEvent.ACTION_CANCEL -> {
                color = upColor
                newBackground = background
            }

            MotionEvent.ACTION_UP -> {
                color = upColor
                newBackground = background
            }
        }
        // The colour is a colour resource id resolved through ContextCompat, and 0 is treated as
        // no colour.
        if (color != null && color != 0) {
            button.setTextColor(ContextCompat.getColor(context, color))
        }
        // A null bitmap leaves the existing background in place.
        newBackground?.apply {
            button.background = BitmapDrawable(context.resources, newBackground)
        }
    }
}
