/*
 * Extension functions classify a ResponseData by status code and decode its bodies. The success
 * body becomes a session plus user id, and the error body becomes login-failure data. Small
 * private helpers read single org.json fields. Optional fields are read through tryOrNull, and a
 * null result leaves that part null instead of failing the whole parse.
 */
package app.session

import app.product.DateFormatter
import app.user.Mfa
import app.product.tryOrNull
import org.json.JSONObject

/**
 * Inclusive range: both 400 and 499 count as client errors.
 */
fun ResponseData.isClientError() = this.code in 400..499

/**
 * The && short-circuits, so the error body is parsed only for a 401; any other status returns
 * false without touching errorBody.
 */
fun ResponseData.isMfaRequired() = this.code == 401 && this.parseLoginFailure().errorCode == "MFA.1"

fun ResponseData.isMfaLockedOut() = this.code == 401 && this.parseLoginFailure().errorCode == "MFA.31"

fun ResponseData.isUnauthorized() = this.code == 401

/**
 * Returns null when there is no body. Otherwise JSONObject throws on a body that is not valid
 * JSON. Only the first entry of the sessions and users arrays is used.
 */
fun ResponseData.parseSession(dateFormatter: DateFormatter) =
    this.body?.let { body ->
        val json = JSONObject(body)
        val refreshableSession = json.tryOrNull { getFirstSession(this) }?.let { sessionJson ->
            val sessionId = sessionJson.getString("session_id")
            val authToken = Token(sessionJson.getString("id"))
            val loginToken = Token(sessionJson.getString("login_token"))
            // The server's Date header is matched case-insensitively, so "date" and "DATE" both
            // work.
            val serverCreated = dateFormatter.parse(headers.findHeaderIgnoreCase("Date"))
            val mfa = sessionJson.tryOrNull { getMfaObject(this) }
                ?.let { mfaJson ->
                    Mfa(
                        mfaJson.getBoolean("enabled"),
                        mfaJson.getBoolean("mandatory")
                    )
                }

            val onboardingState =
                sessionJson.tryOrNull { getOnboardingStateText(this) }
            RefreshableSession(
                sessionId,
                authToken,
                loginToken,
                serverCreated,
                mfa,
                onboardingState
            )
        }

        // The user id stays null when the users array is absent or empty.
        val user = json.tryOrNull { getFirstUser(this) }?.let { userJson ->
            userJson.getString("id")
        }

        DecodedSessionResponseData(refreshableSession, userId = user)
    }


/**
 * Returns partial data rather than throwing. Without a readable error object, only the fixed
 * summary is set.
 */
fun ResponseData.parseLoginFailure(): LoginFailedAnalyticsData {
    val errorObject = this.getErrorJson()
    return if (errorObject != null) {
        // The error code may come as text or number, under "error_code" or "code"
        val errorCode = errorObject.tryOrNull { getErrorCodeText(this) }
            ?: errorObject.tryOrNull { getErrorCodeNumber(this) }?.toString()
            ?: errorObject.tryOrNull { getCodeText(this) }
            ?: errorObject.tryOrNull { getCodeNumber(this) }?.toString()

        val summary = errorObject.tryOrNull { getSummary(this) }
        // Remaining attempts are nested under a details object, not read from the top level.
        val remainingAttempts = errorObject.tryOrNull { getRemainingAttempts(this) }
        LoginFailedAnalyticsData(errorCode, summary, remainingAttempts)
    } else {
        LoginFailedAnalyticsData(
            errorSummary = "Could not parse login failed response body"
        )
    }
}

/**
 * Null when errorBody is null or not valid JSON, because runCatching swallows the parse exception.
 * The first element of an errors array takes precedence over a single error object.
 */
private fun ResponseData.getErrorJson() = this.errorBody?.let { bodyString ->
    runCatching { JSONObject(bodyString) }.getOrNull()?.let { jsonObject ->
        jsonObject.tryOrNull { getFirstError(this) } ?: jsonObject.tryOrNull { getErrorObject(this) }
    }
}

/**
 * Returns the value of the first matching key in the map's iteration order, or null if none
 * matches.
 */
private fun Map<String, String>.findHeaderIgnoreCase(s: String) =
    entries.find { it.key.equals(s, ignoreCase = true) }?.value


private fun getFirstSession(optional: JSONObject) = optional.getJSONArray("sessions").getJSONObject(0)

private fun getFirstUser(optional: JSONObject) = optional.getJSONArray("users").getJSONObject(0)

private fun getMfaObject(optional: JSONObject) = optional.getJSONObject("mfa")

private fun getOnboardingStateText(optional: JSONObject) = optional.getString("onboarding_state")

private fun getFirstError(optional: JSONObject) = optional.getJSONArray("errors").getJSONObject(0)

private fun getErrorObject(optional: JSONObject) = optional.getJSONObject("error")

private fun getErrorCodeText(optional: JSONObject) = optional.getString("error_code")

private fun getErrorCodeNumber(optional: JSONObject) = optional.getInt("error_code")

private fun getCodeText(optional: JSONObject) = optional.getString("code")

private fun getCodeNumber(optional: JSONObject) = optional.getInt("code")

private fun getSummary(optional: JSONObject) = optional.getString("summary")

private fun getRemainingAttempts(optional: JSONObject) = optional.getJSONObject("details").getInt("remaining_attempts")
