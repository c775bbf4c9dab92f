/*
 * Holds how a face match step compares faces, whether its animation plays and which ID category it
 * uses; build() copies the Builder's values into read-only properties.
 */
package com.telrofen.welcome_sdk.modules

import com.telrofen.welcome_sdk.IdCategory

/** Flow step FACE_MATCH; its settings come from the Builder. */
class FaceMatch private constructor(builder: Builder) : BaseModule(Modules.FACE_MATCH) {

    enum class MatchType { ID_SELFIE, NFC_SELFIE, NFC_3_WAY }

    val matchType: MatchType = builder.matchType
    val faceMatchAnimationEnabled: Boolean = builder.faceMatchAnimationEnabled
    val idCategory: IdCategory = builder.idCategory

    class Builder {
        /**
         * Defaults are ID_SELFIE matching with the animation on and IdCategory.FIRST.
         */
        internal var matchType: MatchType = MatchType.ID_SELFIE
        internal var faceMatchAnimationEnabled: Boolean = true
        internal var idCategory: IdCategory = IdCategory.FIRST
        fun setMatchType(value: MatchType) = apply { matchType = value }
        fun setFaceMatchAnimationEnabled(value: Boolean) = apply { faceMatchAnimationEnabled = value }
        fun setIdCategory(value: IdCategory) = apply { idCategory = value }
        fun build() = FaceMatch(this)
    }
}
