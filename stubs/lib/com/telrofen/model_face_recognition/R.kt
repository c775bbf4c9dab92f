// Stand-in for the resources of the ID vendor's add-on package com.telrofen.model_face_recognition (not served): its R.bool marker says the add-on is included.
package com.telrofen.model_face_recognition

object R {
    object bool {
        const val modelFaceRecognitionAvailable = true
    }
    /** Its encrypted models are not bundled: raw id 0 (ModelFiles copies nothing and the kit is left out). */
    object raw {
        const val incode_fr_v2 = 0
    }
}
