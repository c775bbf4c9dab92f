package app.bridge2

import java.util.Calendar

/** The current time as a Calendar; CalendarProvider is the clock the code uses. */
interface CalendarClock {
    fun now(): Calendar
}
