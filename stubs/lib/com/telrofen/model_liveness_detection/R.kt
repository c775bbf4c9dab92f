// Stand-in for the resources of the ID vendor's add-on package com.telrofen.model_liveness_detection (not served): its R.bool marker says the add-on is included.
package com.telrofen.model_liveness_detection

object R {
    object bool {
        const val modelLivenessDetectionAvailable = true
    }
    /** Its encrypted models are not bundled: raw id 0 (ModelFiles copies nothing and the kit is left out). */
    object raw {
        const val ondevice_physical_liveness_v2_0_android_patched_f16 = 0
    }
}
