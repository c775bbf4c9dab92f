package com.cylanix.libs.geolocationsdk.api

import com.cylanix.libs.geolocationsdk.config.ProductArea
import java.util.Locale

/**
 * AppDomain used in geolocation checks.
 */
sealed class AppDomain {
  /**
   * Product key used in the geolocation request.
   */
  abstract val name: String

  /**
   * Sports betting product
   * @param region String
   */
  class Sportsbook(region: String) : AppDomain() {
    /**
     * The product key sent in the request differs from the class name here ("SB"), as it does for
     * SkilledGames ("SG").
     */
    override val name: String = "SB"
    /**
     * Locale.ROOT keeps uppercasing independent of the device locale. For example, "nj" always
     * becomes "NJ", and no locale-specific letter mapping applies.
     */
    val region = region.uppercase(Locale.ROOT)
  }

  /**
   * Casino product
   * @param region String
   */
  class Casino(region: String) : AppDomain() {
    override val name: String = "CASINO"
    val region = region.uppercase(Locale.ROOT)
  }

  /**
   * Fantasy daily sports
   */
  object DFS : AppDomain() {
    override val name: String = "DFS"
  }

  /**
   * Racing product
   */
  object Racing : AppDomain() {
    override val name: String = "RACING"
  }

  /**
   * Skilled games product
   */
  object SkilledGames : AppDomain() {
    override val name: String = "SG"
  }

  /**
   * Picks product
   */
  object Picks : AppDomain() {
    override val name: String = "PICKS"
  }

  /**
   * Lottery product
   */
  object Lottery : AppDomain() {
    override val name: String = "LOTTERY"
  }

  /**
   * Poker product
   * @property region String
   */
  class Poker(region: String) : AppDomain() {
    override val name: String = "POKER"
    val region = region.uppercase(Locale.ROOT)
  }

  /**
   * Delta product
   */
  class Delta(region: String) : AppDomain() {
    /**
     * The region argument is not stored, so getRegionOrNJ falls back to "NJ" for this domain, as
     * it does for Zeta, Omicron and Futures.
     */
    override val name: String = "DELTA"
  }

  /**
   * Zeta product
   */
  class Zeta(region: String) : AppDomain() {
    override val name: String = "ZETA"
  }

  /**
   * Omicron product
   */
  class Omicron(region: String) : AppDomain() {
    override val name: String = "OMICRON"
  }

  /**
   * Futures product
   */
  class Futures(region: String) : AppDomain() {
    override val name: String = "FUTURES"
  }

  /**
   * Get the region, or New Jersey by default
   * @return region String
   */
  fun getRegionOrNJ(): String = when (this) {
    is Sportsbook -> region
    is Casino -> region
    is Poker -> region
    else -> "NJ"
  }

  /**
   * convert to geolocation check product
   * @return ProductArea
   */
  fun toProductArea(): ProductArea = when (this) {
    is Casino -> ProductArea.Casino
    // Singleton objects are matched by equality rather than `is`. Because the when covers the
    // sealed class exhaustively, a new subclass will not compile until it is mapped here.
    DFS -> ProductArea.DFS
    Lottery -> ProductArea.Lottery
    is Poker -> ProductArea.Poker
    Racing -> ProductArea.Racing
    Picks -> ProductArea.Picks
    is Sportsbook -> ProductArea.Sportsbook
    SkilledGames -> ProductArea.SkilledGames
    is Delta -> ProductArea.Delta
    is Zeta -> ProductArea.Zeta
    is Omicron -> ProductArea.Omicron
    is Futures -> ProductArea.Futures
  }
}
