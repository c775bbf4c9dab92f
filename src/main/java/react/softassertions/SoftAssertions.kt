package react.softassertions

import com.facebook.react.bridge.AssertionException
import com.facebook.react.bridge.ReactNoCrashSoftException
import com.facebook.react.bridge.ReactSoftExceptionLogger
import com.facebook.react.common.annotations.internal.LegacyArchitectureLogLevel

import p7.a_2

public object SoftAssertions {
  @JvmStatic
  @JvmOverloads
  public fun logNotOnNewArchitecture(
      name: String,
      logLevel: LegacyArchitectureLogLevel = LegacyArchitectureLogLevel.WARNING,
  ) {
    // Reporting happens only when a_2.f is set; otherwise this call does nothing at either log
    // level.
    if (a_2.f) {
      reportNewArchitectureViolation(name, logLevel)
    }
  }

  private fun reportNewArchitectureViolation(
      name: String,
      logLevel: LegacyArchitectureLogLevel,
  ) {
    // a_2.b must also be set, so with it clear even ERROR neither throws nor logs.
    if (!a_2.b) {
      return
    }

    // ERROR stops the caller by throwing, while WARNING only records a soft exception and
    // execution continues.
    when (logLevel) {
      LegacyArchitectureLogLevel.ERROR ->
          throw AssertionException("$name is being executed when app is fully running on the NEW Architecture.")
      LegacyArchitectureLogLevel.WARNING ->
          ReactSoftExceptionLogger.logSoftException(
              SoftAssertions::class.java.simpleName,
              ReactNoCrashSoftException(
                  "$name is being executed when app is fully running on the NEW Architecture.",
              ),
          )
    }
  }
}
