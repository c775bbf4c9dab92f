/*
 * Groups terms-and-conditions versions with the acknowledgements list, and is visible only inside
 * this module.
 */
package app.session

internal data class Jurisdiction(
    val termsAndConditions: TermsAndConditions2,
    val acknowledgements: List<Acknowledgement>,
)
