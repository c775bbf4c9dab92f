package com.cylanix.libs.prirovo.wallet;

import kotlinx.coroutines.flow.e_2;

/**
 * Wallet balance visibility contract.
 */
public interface WalletBalanceStore
{
  /**
   * Observes the wallet balance visibility state.
   */
  e_2 observeBalance();

  /**
   * Returns whether wallet balance is currently shown.
   */
  boolean getShowBalance();

  /**
   * Updates the wallet balance visibility state.
   */
  void setShowBalance(boolean showBalance);
}
