/*
 * Supplies the current time as a new Calendar through CalendarClock, with one shared instance
 * returned by provider().
 */
package app.bridge2

import java.util.Calendar

class CalendarProvider: CalendarClock {

	override fun now(): Calendar {
		return Calendar.getInstance()
	}

	companion object {
		private var instance: CalendarClock = CalendarProvider()

		fun provider(): CalendarClock {
			return instance
		}
	}
}
