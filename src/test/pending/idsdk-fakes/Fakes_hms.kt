// compile-check fakes of names other areas own (ID SDK screens, ML kits, HMS); used only to compile-check the SDK core, never built
package mobileservices
object HmsAvailabilityChecker { fun isAvailable(c: android.content.Context): Boolean = false }
