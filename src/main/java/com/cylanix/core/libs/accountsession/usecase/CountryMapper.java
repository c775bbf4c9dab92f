/*
 * Maps a Country to a lowercase name: US gives "usa", CA gives "canada", and any other value
 * throws NoWhenBranchMatchedException. A null country throws NullPointerException at the switch.
 */
package com.cylanix.core.libs.accountsession.usecase;

import com.cylanix.coremodules.config.contract.Country;

import kotlin.NoWhenBranchMatchedException;

public abstract class CountryMapper {

    public static final String toCountryCode(Country country) {
        return countryName(country);
    }

    private static final String countryName(Country country) {
        return switch (country) {
            case US -> "usa";
            case CA -> "canada";
            default -> throw new NoWhenBranchMatchedException();
        };
    }
}
