/*
 * Declares two accessors: one returns the root view model, and one returns an
 * AccountSettingsNavigator.
 */
package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.ui.viewmodel.PriroVoRootViewModel;
import com.cylanix.libs.prirovo.usecase.AccountSettingsNavigator;

public interface PriroVoEntryPoint {
   PriroVoRootViewModel getRootViewModel();

   AccountSettingsNavigator getUseCase();
}
