@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package react.softassertions

import com.facebook.react.bridge.AssertionException
import com.facebook.react.bridge.ReactNoCrashSoftException
import com.facebook.react.bridge.ReactSoftExceptionLogger
import com.facebook.react.common.annotations.internal.LegacyArchitectureLogLevel
import com.facebook.react.common.build.ReactBuildConfig

public object SoftAssertions {
  @JvmStatic
  @JvmOverloads
  public fun logNotOnNewArchitecture(
      name: String,
      logLevel: LegacyArchitectureLogLevel = LegacyArchitectureLogLevel.WARNING,
  ) {
    // Reporting happens only when ReactBuildConfig.UNSTABLE_ENABLE_MINIFY_LEGACY_ARCHITECTURE is set; otherwise this call does nothing at either log
    // level.
    if (ReactBuildConfig.UNSTABLE_ENABLE_MINIFY_LEGACY_ARCHITECTURE) {
      reportNewArchitectureViolation(name, logLevel)
    }
  }

  private fun reportNewArchitectureViolation(
      name: String,
      logLevel: LegacyArchitectureLogLevel,
  ) {
    // ReactBuildConfig.DEBUG must also be set, so with it clear even ERROR neither throws nor logs.
    if (!ReactBuildConfig.DEBUG) {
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
