/*
 * Converts account-domain objects into React Native bridge maps and arrays, and turns one incoming
 * bridge map into a SessionHint. Each builder gets its maps and arrays from the passed
 * ReactValueFactory and attaches nested ones to the parent with putMap or putArray. Builders reuse
 * one another: contactStatusesToMap embeds userToMap and contactDetailStatusToMap, and
 * userSummaryToMap embeds socialDetailToMap. A field read through ?.let is left out when null, so
 * JavaScript sees no key at all rather than a null value.
 */
package app.account.bridge

import app.user.AccountCreation
import app.user.AccountPolicy
import app.user.ContactDetailStatus
import app.user.Session
import app.user.SessionHint
import app.user.SocialProfile
import app.user.SocialUser
import app.user.User
import app.user.UserContactDetails
import app.user.ProfileNameValidation
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.cylanix.core.libs.account.react.ReactValueFactory
import java.text.SimpleDateFormat
import java.util.Date

fun contactDetailStatusToMap(contactDetailStatus: ContactDetailStatus, argumentWrapper: ReactValueFactory): WritableMap {
    val map = argumentWrapper.createMap()
    map.putString("contactType", contactDetailStatus.contactType)
    // The status is sent as its enum constant name, so renaming a constant changes the string
    // JavaScript receives.
    map.putString("status", contactDetailStatus.status.name)
    map.putString("value", contactDetailStatus.value)
    map.putString("label", contactDetailStatus.label)
    return map
}

fun accountCreationToMap(accountCreation: AccountCreation, argumentWrapper: ReactValueFactory): ReadableMap {
    val map = argumentWrapper.createMap()
    map.putString("created", accountCreation.created)
    return map
}

fun contactStatusesToMap(userContactDetails: UserContactDetails, argumentWrapper: ReactValueFactory): WritableMap {
    val map = argumentWrapper.createMap()
    map.putMap("user", userToMap(userContactDetails.user, argumentWrapper))
    // A null list leaves out the "contactDetailStatuses" key. An empty list still produces an
    // empty array.
    userContactDetails.contactDetailStatuses?.let {
        val contactsArray: WritableArray = argumentWrapper.createArray()
        it.forEach { cDsta ->
            contactsArray.pushMap(contactDetailStatusToMap(cDsta, argumentWrapper))
        }
        map.putArray("contactDetailStatuses", contactsArray)
    }
    return map
}

/**
 * Maps the "id" string to a SessionHint. The id "Silent" gives SessionHint.BalanceRequest, not a
 * like-named case. For "UseLoginToken", a missing loginToken becomes an empty-string token. Any id
 * not listed, including null, reaches else and throws.
 */
fun parseLoginHint(map: ReadableMap) = when (map.getString("id")) {
    "Normal" -> SessionHint.Normal
    "BiometricsOnly" -> SessionHint.BiometricsOnly
    "Local" -> SessionHint.Local
    "Silent" -> SessionHint.BalanceRequest
    "ForceNew" -> SessionHint.ForceNew
    "UseLoginToken" -> SessionHint.UseLoginToken(map.getString("loginToken") ?: "")
    "BiometricsOrNormal" -> SessionHint.BiometricsOrNormal
    "NewUser" -> SessionHint.NewUser
    else -> throw Exception("Unknown hint")
}

/**
 * Keys mfa, expertReasons, entries, vipStatus and socialDetails appear only when their source is
 * non-null. The plain fields and onboarding are always written.
 */
fun userToMap(user: User, argumentWrapper: ReactValueFactory): ReadableMap {
    val map = argumentWrapper.createMap()
    map.putString("userId", user.userId)
    map.putString("firstName", user.firstName)
    map.putString("lastName", user.lastName)
    map.putString("fullAvatarUrl", user.fullAvatarUrl)
    map.putString("username", user.username)
    map.putBoolean("hasDeposited", user.hasDeposited)
    map.putString("email", user.email)
    user.mfa?.let {
        val mfaMap = argumentWrapper.createMap()
        mfaMap.putBoolean("enabled", it.enabled)
        mfaMap.putBoolean("mandatory", it.mandatory)
        map.putMap("mfa", mfaMap)
    }
    user.expertReasons?.let {
        val reasonArray = argumentWrapper.createArray()
        it.forEach { reason ->
            val reasonMap = argumentWrapper.createMap()
            reasonMap.putString("description", reason.description)
            reasonMap.putBoolean("fulfilled", reason.fulfilled)
            reasonArray.pushMap(reasonMap)
        }
        map.putArray("expertReasons", reasonArray)
    }
    user.entries?.let {
        val entriesMap = argumentWrapper.createMap()
        val upcomingMap = argumentWrapper.createMap()
        upcomingMap.putInt("count", it.upcoming.count)
        upcomingMap.putDouble("prizeTotal", it.upcoming.prizeTotal.toDouble())
        upcomingMap.putDouble("stakeTotal", it.upcoming.stakeTotal.toDouble())
        entriesMap.putMap("upcoming", upcomingMap)
        val liveMap = argumentWrapper.createMap()
        liveMap.putInt("count", it.live.count)
        liveMap.putDouble("stakeTotal", it.live.stakeTotal.toDouble())
        liveMap.putDouble("prizeTotal", it.live.prizeTotal.toDouble())
        entriesMap.putMap("live", liveMap)
        map.putMap("entries", entriesMap)
    }
    user.vipStatus?.let {
        val vipMap = argumentWrapper.createMap()
        // Each vipStatus entry becomes its own boolean key, so the key names come from the data
        // rather than from fixed strings.
        it.forEach {
            vipMap.putBoolean(it.key, it.value)
        }
        map.putMap("vipStatus", vipMap)
    }
    map.putString("country", user.country)
    map.putString("dateCreated", user.dateCreated)
    map.putString("experience", user.experience)
    map.putString("expertLevel", user.expertLevel)
    // onboarding is read without a null check, so this nested map is written for every user.
    val onboardingMap = argumentWrapper.createMap()
    onboardingMap.putBoolean("active", user.onboarding.active)
    map.putMap("onboarding", onboardingMap)
    user.socialDetails?.let {
        val socialMap = argumentWrapper.createMap()
        socialMap.putString("profileName", it.profileName)
        it.profileAvatar?.let { avatar ->
            val avatarMap = argumentWrapper.createMap()
            avatarMap.putString("url", avatar.url)
            socialMap.putMap("profileAvatar", avatarMap)
        }
        map.putMap("socialDetails", socialMap)
    }

    return map
}

fun accountStatusToMap(accountPolicy: AccountPolicy, argumentWrapper: ReactValueFactory): WritableMap {
    val map = argumentWrapper.createMap()
    accountPolicy.userId?.let {
        map.putDouble("userId", it.toDouble())
    }
    accountPolicy.status?.let {
        map.putString("userStatus", it.name)
    }
    accountPolicy.playerLevel?.let {
        map.putString("playerLevel", it)
    }
    accountPolicy.statusReason?.let {
        map.putString("statusReason", it)
    }
    // deniedActionsForReason is always written, as an empty array when the policy lists nothing.
    val deniedActions = argumentWrapper.createArray()
    accountPolicy.deniedActionsForReason.forEach {
        deniedActions.pushString(it)
    }
    map.putArray("deniedActionsForReason", deniedActions)
    map.putBoolean("actionAllowedByAccount", accountPolicy.actionAllowedByAccount)
    return map
}

/**
 * The default formatter builds a new SimpleDateFormat on each call, so no formatter instance is
 * shared between calls. It uses the default time zone and appends a numeric offset such as +0000.
 * Callers can pass their own formatter for both "expires" and "created".
 */
fun sessionToMap(
    session: Session,
    argumentWrapper: ReactValueFactory,
    dateFormatter: (Date) -> String = { date ->
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date)
    },
) : WritableMap {
    val map = argumentWrapper.createMap()
    map.putString("sessionId", session.sessionId)
    map.putString("token", session.token)
    map.putString("expires", dateFormatter(session.expires))
    map.putString("created", dateFormatter(session.created))
    session.userId?.let {
        map.putString("userId", it)
    }
    session.product?.let {
        map.putString("product", it)
    }
    session.region?.let {
        map.putString("region", it)
    }
    return map
}

fun userSummaryToMap(socialUser: SocialUser, argumentWrapper: ReactValueFactory): WritableMap {
    val map = argumentWrapper.createMap()
    // As in accountStatusToMap, the numeric id is written with putDouble. A null id leaves out the
    // key.
    socialUser.id?.let {
        map.putDouble("id", it.toDouble())
    }
    socialUser.userName?.let {
        map.putString("userName", it)
    }
    socialUser.avatarUrl?.let {
        map.putString("avatarUrl", it)
    }

    socialUser.socialDetail?.let {
        map.putMap("socialDetail", socialDetailToMap(it, argumentWrapper))
    }
    return map
}

fun socialDetailToMap(socialProfile: SocialProfile, argumentWrapper: ReactValueFactory): WritableMap {
    val map = argumentWrapper.createMap()

    socialProfile.profileName?.let {
        map.putString("profileName", it)
    }
    // The avatar is wrapped in its own map holding only "url", which matches the shape userToMap
    // uses for profileAvatar.
    socialProfile.profileAvatar?.let {
        val avatarMap = argumentWrapper.createMap()
        avatarMap.putString("url", it.url)
        map.putMap("profileAvatar", avatarMap)
    }

    return map
}

fun validationToMap(profileNameValidation: ProfileNameValidation, argumentWrapper: ReactValueFactory): WritableMap {
    val map = argumentWrapper.createMap()
    map.putBoolean("valid", profileNameValidation.valid)
    map.putBoolean("available", profileNameValidation.available)
    // "issues" is always present. It is empty when profileNameValidation.issues has no entries.
    val issueArray = argumentWrapper.createArray()
    profileNameValidation.issues.forEach {
        val issueMap = argumentWrapper.createMap()
        issueMap.putString("errorCode", it.errorCode)
        issueMap.putString("content", it.content)
        issueArray.pushMap(issueMap)
    }
    map.putArray("issues", issueArray)
    return map
}
