package com.cylanix.libs.geolocationsdk.retrofit

import com.cylanix.libs.geolocationsdk.config.IConfigStore
import com.cylanix.libs.geolocationsdk.session.IGeolocationSessionStore
import com.cylanix.libs.geolocationsdk.store.SessionNotSetException
import utils.Base64Utils

internal class AuthProvider(val sessionStore: IGeolocationSessionStore,
                            private val configStore: IConfigStore
) : IAuthProvider {

  private fun base64ClientToken() =
    Base64Utils.encode("${clientToken()}:")

  /**
   *  @return The Client identifier for the API.
   */
  override fun clientToken(): String = try {
    configStore.config.clientAuthToken
  } catch (e: Exception) {
    ""
  }

  /**
   *  @return the user/session token for the API.
   */
  override fun authToken(): String = try {
    // getSession() throws SessionNotSetException when no session is set
    sessionStore.getSession().userAuthToken
  } catch (e: SessionNotSetException) { "" }

  override fun basicAuthToken(): String =
    base64ClientToken()
}
