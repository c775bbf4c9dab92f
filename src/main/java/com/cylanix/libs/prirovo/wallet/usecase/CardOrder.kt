package com.cylanix.libs.prirovo.wallet.usecase

import config.AppDomain

/**
 * Holds the primary (first) card and the secondary (second) card.
 */
data class CardOrder(val primary: AppDomain, val secondary: AppDomain)
