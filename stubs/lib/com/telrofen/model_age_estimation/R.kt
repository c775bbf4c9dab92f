// Stand-in for the resources of the ID vendor's add-on package com.telrofen.model_age_estimation (not served): its R.bool marker says the add-on is included.
package com.telrofen.model_age_estimation

object R {
    object bool {
        const val modelAgeEstimationAvailable = true
    }
    /** Its encrypted models are not bundled: raw id 0 (ModelFiles copies nothing and the kit is left out). */
    object raw {
        const val age_estimation = 0
    }
}
