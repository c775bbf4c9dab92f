/*
 * Holds a POSIX time in milliseconds plus the optional milliseconds elapsed since the last NTP
 * sync.
 */
package ntp.clock

data class KronosTime(val posixTimeMs: Long, val timeSinceLastNtpSyncMs: Long?)
