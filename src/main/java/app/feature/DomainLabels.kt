/*
 * Turns environment and app-domain values into short text labels: a two-letter country code, a
 * lowercase domain name and an uppercased region. Each when matches its input with no else branch,
 * so adding a new case to these types won't compile until it is mapped here.
 */
package app.feature

import app.config3.AppDomain2
import app.config3.Environment2
import com.cylanix.coremodules.config.contract.CasinoBrand
import com.cylanix.coremodules.config.contract.Country

internal object DomainLabels {
  private fun countryCode(country: Country): String =
    when (country) {
      Country.US -> "US"
      Country.CA -> "CA"
    }

  /**
   * DevStack and Custom carry no country, so they give null; the other three map their country
   * through countryCode, e.g. Country.CA gives "CA".
   */
  internal fun environmentCountryCode(environment: Environment2): String? =
    when (environment) {
      is Environment2.Prod -> environment.country
      is Environment2.QA -> environment.country
      is Environment2.Cert -> environment.country
      is Environment2.DevStack, is Environment2.Custom -> null
    }?.let(::countryCode)

  /**
   * Casino names depend on the brand, and NewVentures uses its product value as the name
   * unchanged.
   */
  internal fun appDomainName(appDomain: AppDomain2): String? =
    when (appDomain) {
      is AppDomain2.Sportsbook -> "sportsbook"
      is AppDomain2.DFS -> "dfs"
      is AppDomain2.Racing -> "racing"
      is AppDomain2.SkilledGames -> "skilledGames"
      is AppDomain2.Casino ->
        when (appDomain.brand) {
          CasinoBrand.CylaNix -> "casino-cylanix"
          CasinoBrand.MoheganSun -> "casino-mohegansun"
        }
      is AppDomain2.NewVentures -> appDomain.product
    }

  /**
   * Gives the domain's region in upper case, or null when the region is null; e.g. a region of
   * "nj" gives "NJ".
   */
  internal fun uppercaseDomainName(appDomain: AppDomain2): String? =
    when (appDomain) {
      is AppDomain2.Sportsbook -> appDomain.region
      is AppDomain2.Casino -> appDomain.region
      is AppDomain2.Racing -> appDomain.region
      is AppDomain2.DFS -> appDomain.region
      is AppDomain2.SkilledGames -> appDomain.region
      is AppDomain2.NewVentures -> appDomain.region
    }?.uppercase()
}
