package webview.cookies

import java.util.Date

/** The current time, for cookie expiry. */
interface DateProvider {
    fun now(): Date
}
