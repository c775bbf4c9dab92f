/*
 * Carries an optional AppDomain2 as a typed request tag.
 */
package com.cylanix.core.libs.wallet.network.balances

import app.config3.AppDomain2

data class DynamicBalancesAppDomainTag(
    val appDomain: AppDomain2?
)
