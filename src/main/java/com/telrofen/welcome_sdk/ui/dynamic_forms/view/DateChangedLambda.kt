/*
 * Date-change handler that accepts a Long value and ignores it.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

private object DateChangedLambda : (Long) -> Unit by {}
