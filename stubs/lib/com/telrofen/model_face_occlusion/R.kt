// Stand-in for the resources of the ID vendor's add-on package com.telrofen.model_face_occlusion (not served): its R.bool marker says the add-on is included.
package com.telrofen.model_face_occlusion

object R {
    object bool {
        const val modelFaceOcclusionAvailable = true
    }
    /** Its encrypted models are not bundled: raw id 0 (ModelFiles copies nothing and the kit is left out). */
    object raw {
        const val face_occlusion_v0_2_f16 = 0
    }
}
