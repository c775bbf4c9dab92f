// Stand-in for the resources of the ID vendor's on-device model package com.telrofen.core_light (not served): its
// encrypted models are not bundled, so each raw id is 0 (ModelFiles copies nothing and the kit is left out).
package com.telrofen.core_light

object R {
    object raw {
        const val face_attributes_v1_3_f16 = 0
        const val selfie_facedetector = 0
        const val selfie_quality_model_v1_0_f16_4773007c657b4f05a460321456740d0f = 0
        const val id_face_detector = 0
    }
}
