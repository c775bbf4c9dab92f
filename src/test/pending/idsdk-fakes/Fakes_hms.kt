// compile-check fake of a name another area owns or that is not written yet; used only to compile-check the SDK core, never built
package mobileservices
object HmsAvailabilityChecker { fun isAvailable(c: android.content.Context): Boolean = false }
