package com.cylanix.lib.corewebview.react

/**
 * Handles event emission to React Native components.
 */
class WebViewEventSender(private val eventEmitter: ViewEventEmitter) {
    /**
     * Send a URL loaded event to React Native.
     */
    fun sendUrlLoaded(
        viewId: Int,
        url: String,
    ) {
        eventEmitter.emitEventToView(viewId, "onUrlLoaded", mapOf("url" to url))
    }

    /**
     * Send a URL blocked event to React Native.
     */
    fun sendUrlBlocked(
        viewId: Int,
        url: String,
    ) {
        eventEmitter.emitEventToView(viewId, "onUrlBlocked", mapOf("url" to url))
    }

    /**
     * Send a page load event to React Native.
     */
    fun sendPageLoadEvent(
        viewId: Int,
        eventName: String,
        url: String,
    ) {
        eventEmitter.emitEventToView(
            viewId,
            "onPageLoadEvent",
            mapOf(
                "eventName" to eventName,
                "url" to url,
            ),
        )
    }

    /**
     * Send a load error event to React Native.
     */
    fun sendLoadError(
        viewId: Int,
        errorCode: Int?,
        url: String?,
    ) {
        // url is added only when it is non-null, so an onLoadError payload may carry only the
        // code.
        val payload = mutableMapOf<String, Any?>("code" to errorCode)
        url?.let { payload["url"] = it }
        eventEmitter.emitEventToView(viewId, "onLoadError", payload)
    }

    /**
     * Send a user interaction event to React Native.
     */
    fun sendUserInteracted(viewId: Int) {
        // This event is sent without a payload map.
        eventEmitter.emitEventToView(viewId, "onUserInteracted", emptyMap<String, Any>())
    }
}
