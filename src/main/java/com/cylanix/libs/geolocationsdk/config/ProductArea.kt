/*
 * Maps each product area to a short string code, and fromCode finds an area by its exact,
 * case-sensitive code.
 */
package com.cylanix.libs.geolocationsdk.config

enum class ProductArea(val code: String) {
    Sportsbook("SB"),
    Casino("CASINO"),
    DFS("DFS"),
    Racing("RACING"),
    SkilledGames("SG"),
    Picks("PICKS"),
    Lottery("LOTTERY"),
    Poker("POKER"),
    Delta("DELTA"),
    Zeta("ZETA"),
    Omicron("OMICRON"),
    Futures("FUTURES"),
    Unknown("UNKNOWN");

    companion object {
        fun fromCode(productCode: String) : ProductArea {
            // An unmatched code throws NoSuchElementException and does not fall back to Unknown.
            return entries.first { it.code == productCode }
        }
    }
}
