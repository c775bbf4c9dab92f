/*
 * Checks ResourceUriResolver with Coil Options built from the test Application. An
 * android.resource URI of the form package/type/name becomes package/id, using the id that
 * Resources.getIdentifier gives for that name. A URI of another scheme, or one that already holds
 * an id, resolves to null, and an unknown resource name throws IllegalStateException.
 */
package app.resources2

import android.net.Uri
import coil.request.Options
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourceUriResolverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pkg = app.packageName
    private val options = Options(app)

    @Test
    fun aResourceNamedByTypeAndNameBecomesItsId() {
        // The expected id is looked up at run time, so the test does not depend on the number the
        // build assigns.
        val id = app.resources.getIdentifier("avatar_placeholder", "drawable", pkg)

        val resolved = ResourceUriResolver().resolve(Uri.parse("android.resource://$pkg/drawable/avatar_placeholder"), options)

        assertEquals(Uri.parse("android.resource://$pkg/$id"), resolved)
    }

    @Test
    fun otherUrisAreLeftAloneAndAnUnknownResourceIsAnError() {
        assertNull(ResourceUriResolver().resolve(Uri.parse("https://example.com/drawable/avatar_placeholder"), options))
        // A path of one segment already names an id, so there is nothing to resolve.
        assertNull(ResourceUriResolver().resolve(Uri.parse("android.resource://$pkg/12345"), options))
        assertTrue(runCatching {
            ResourceUriResolver().resolve(Uri.parse("android.resource://$pkg/drawable/no_such_thing"), options)
        }.exceptionOrNull() is IllegalStateException)
    }
}
