package com.cylanix.libs.geolocationsdk.docs

import r8.Base64Utils

class JWTHandler {
    companion object {
        fun splitAndDecode(geoToken: String?): String? {
            val signature = geoToken?.split('.')
            // Anything other than exactly three dot-separated parts, e.g. a two-part token, gives
            // null.
            if(signature == null || signature.count() != 3) return null
            // decode the payload part with flags 8 (URL-safe alphabet)
            return Base64Utils.decode(signature[1], 8)
        }
    }
}
