/*
 * Checks PackageUtils against Robolectric's shadow package manager. A list counts as installed
 * when any one of its packages is installed, and a null context gives false. An intent with no
 * registered activity does not resolve.
 */
package support

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PackageUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun anyInstalledPackageCountsAndMissingOnesAreSkipped() {
        // Only this package is registered. The list that includes it passes, and the list holding
        // just the missing one fails.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.wallet" })
        assertTrue(PackageUtils.isAnyPackageInstalled(app, listOf("com.example.missing", "com.example.wallet")))
        assertFalse(PackageUtils.isAnyPackageInstalled(app, listOf("com.example.missing")))
        assertFalse(PackageUtils.isAnyPackageInstalled(null, listOf("com.example.wallet")))
    }

    @Test
    fun intentWithNoActivityCannotBeResolved() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x"))
        assertFalse(PackageUtils.canResolveIntent(app.packageManager, intent))
    }
}
