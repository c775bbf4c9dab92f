/*
 * Supplies the device's current time as a new Date per call.
 */
package cookies

import webview.cookies.DateProvider
import java.util.Date

/** The device clock. */
class DateProviderImpl : DateProvider {
    override fun now(): Date = Date()
}
