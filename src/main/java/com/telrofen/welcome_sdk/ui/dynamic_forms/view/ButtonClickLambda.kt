/*
 * Adapts the view model's onButtonClicked into a plain no-argument function object.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel

private class ButtonClickLambda(
    private val viewModel: DynamicFormsViewModel,
) : () -> Unit by viewModel::onButtonClicked
