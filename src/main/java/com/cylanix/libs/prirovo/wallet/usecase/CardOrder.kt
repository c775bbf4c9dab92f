/*
 * Pairs the domain shown first with the one shown second.
 */
package com.cylanix.libs.prirovo.wallet.usecase

import app.config3.AppDomain2 as AppDomain

data class CardOrder(val primary: AppDomain, val secondary: AppDomain)
