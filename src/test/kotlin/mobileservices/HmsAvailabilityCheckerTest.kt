/*
 * Expects HmsAvailabilityChecker.isAvailable to be false for Robolectric's default application,
 * which has no Huawei services package installed.
 */
package mobileservices

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HmsAvailabilityCheckerTest {
    @Test
    fun deviceWithoutHuaweiServicesIsReportedUnavailable() {
        assertFalse(HmsAvailabilityChecker.isAvailable(RuntimeEnvironment.getApplication()))
    }
}
