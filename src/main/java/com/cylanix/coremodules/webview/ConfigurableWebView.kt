package com.cylanix.coremodules.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/** The web view inside [CoreWebView]: its scrolling can be turned off, and it knows when it has been destroyed. */
class ConfigurableWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {
    private var scrollEnabled = true

    var isDestroyed = false
        private set

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
        isVerticalScrollBarEnabled = enabled
        isHorizontalScrollBarEnabled = enabled
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without scrolling, a move is not passed on (taps still are).
        if (!scrollEnabled && event.action == MotionEvent.ACTION_MOVE) return false
        return super.onTouchEvent(event)
    }

    override fun overScrollBy(
        deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int,
        maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean,
    ): Boolean = scrollEnabled &&
        super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent)

    override fun destroy() {
        isDestroyed = true
        super.destroy()
    }
}
