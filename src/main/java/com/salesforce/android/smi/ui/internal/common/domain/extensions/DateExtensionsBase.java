/*
 * Empty abstract class; it declares no fields or methods of its own.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions;

public abstract class DateExtensionsBase {
}
