// Stand-in for the resources of the ID vendor's add-on package com.telrofen.wallets (not served): its R.bool marker says the add-on is included.
package com.telrofen.wallets

object R {
    object bool {
        const val walletsAvailable = true
    }
}
