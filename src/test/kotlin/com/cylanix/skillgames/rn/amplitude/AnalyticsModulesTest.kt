/*
 * Calls the AmplitudeCore and DalvoVo Expo modules through ExpoHost with the arguments JS passes
 * and checks each result's value or error.
 */
package com.cylanix.skillgames.rn.amplitude

import com.cylanix.skillgames.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.ExpoHost

/** The analytics and marketing Expo modules, called as JS calls them. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsModulesTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    private fun call(module: String, function: String, vararg args: Any?) =
        ExpoHost.call(app.expoAppContext, module, function, args.toList())

    @Test
    fun amplitudeStartsOnceAndTakesAUserAndAnEvent() {
        call("AmplitudeCore", "initialize", "test-api-key")
        // A second initialize with another key still leaves the module reporting that it is
        // initialized.
        call("AmplitudeCore", "initialize", "another-key")
        assertEquals(true, call("AmplitudeCore", "isInitialized").value)
        assertNull(call("AmplitudeCore", "setUserId", "player-7").error)
        assertNull(call("AmplitudeCore", "logEvent", "game_started", "{\"gameId\":\"g-7\"}").error)
        assertNull(call("AmplitudeCore", "clearUser").error)
    }

    @Test
    fun malformedEventPropertiesFailTheCall() {
        call("AmplitudeCore", "initialize", "test-api-key")
        // Event properties that are not valid JSON make the call return an error.
        assertTrue(call("AmplitudeCore", "logEvent", "broken", "{not json").error != null)
    }

    @Test
    fun experimentAssignmentsNeedTheExperimentClient() {
        call("AmplitudeCore", "initializeExperiment", "deployment-key")
        // No experiment service answers here: no flag has a variant, so none is listed.
        assertEquals("{}", call("AmplitudeCore", "fetchExperimentAssignments", "[\"new-lobby\"]").value)
    }

    @Test
    fun dalvoVoAnswersNothing() {
        // beginExclusiveDrag resolves null and endExclusiveDrag returns no error.
        assertNull(call("DalvoVo", "beginExclusiveDrag").value)
        assertNull(call("DalvoVo", "endExclusiveDrag").error)
    }
}
