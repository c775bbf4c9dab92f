/*
 * Closed set of product areas the app can run as; Sportsbook and Casino require a region, the
 * others accept null, and Casino and NewVentures carry extra identifiers.
 */
package app.config3

import com.cylanix.coremodules.config.contract.CasinoBrand

sealed class AppDomain2 {

    data class Sportsbook(val region: String) : AppDomain2()

    data class Casino(val region: String, val brand: CasinoBrand) :
        AppDomain2()

    data class SkilledGames(val region: String?) : AppDomain2()

    data class Racing(val region: String?) : AppDomain2()

    data class DFS(val region: String?) : AppDomain2()

    data class NewVentures(
        val product: String,
        val region: String?,
        val theme: String,
    ) : AppDomain2()
}
