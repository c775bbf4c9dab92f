/*
 * Declares an abstract class with no members in this UI package.
 */
package com.cylanix.core.libs.accountfitforplay.ui;

public abstract class AccountFitForPlayUiConstants {
}
