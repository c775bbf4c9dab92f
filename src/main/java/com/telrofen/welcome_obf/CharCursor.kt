package com.telrofen.welcome_obf

/** Working state of a decoding loop of the obfuscated loaders (RecogKitModelLoader): holds values only. */
class CharCursor {
    @JvmField
    var index: Int = 0

    @JvmField
    var position: Int = 0
}
