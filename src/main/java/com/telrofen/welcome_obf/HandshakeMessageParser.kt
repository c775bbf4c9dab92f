package com.telrofen.welcome_obf

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import org.json.JSONObject

/** Reads the server's handshake reply: its RSA public key (X.509, Base64) and the handshake session id. */
object HandshakeMessageParser {

    class Message(val publicKey: PublicKey, val sessionId: String)

    /** Throws JSONException for a reply without publicKey or sessionId. */
    @JvmStatic
    fun parse(body: String): Message {
        val json = JSONObject(body)
        val encoded = Base64.decode(json.getString("publicKey"), Base64.DEFAULT)
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(encoded))
        return Message(publicKey, json.getString("sessionId"))
    }
}
