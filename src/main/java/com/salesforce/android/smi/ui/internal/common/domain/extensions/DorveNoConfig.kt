/*
 * Answers yes/no questions about a RemoteConfiguration's forms and terms-and-conditions settings,
 * and builds requiresDorveNo and hasHiddenFieldsOnly from the simpler checks; only the first
 * form's fields are inspected.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration

internal fun RemoteConfiguration.hasHiddenFormFields(): Boolean {
    return hasForms() && forms.firstOrNull()?.hiddenFormFields.isNullOrEmpty().not()
}

internal fun RemoteConfiguration.hasHiddenFieldsOnly(): Boolean {
    // True only when the first form has hidden fields while terms and conditions are off and that
    // form has no regular form fields.
    return !requiresDorveNo() && hasHiddenFormFields()
}

internal fun RemoteConfiguration.hasForms(): Boolean {
    return forms.isEmpty().not()
}

internal fun RemoteConfiguration.hasTermsAndConditionsEnabled(): Boolean {
    return termsAndConditions?.isTermsAndConditionsEnabled ?: false
}

internal fun RemoteConfiguration.hasFormFields(): Boolean {
    return hasForms() && forms.firstOrNull()?.formFields.isNullOrEmpty().not()
}

internal fun RemoteConfiguration.requiresDorveNo(): Boolean {
    return hasTermsAndConditionsEnabled() || (hasForms() && hasFormFields())
}
