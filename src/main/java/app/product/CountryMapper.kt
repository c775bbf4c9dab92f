package app.product

import app.config3.Environment2 as Environment
import com.cylanix.coremodules.config.contract.Country

/**
 * Maps Environment to the corresponding Country.
 *
 * Prod, QA, Cert - uses their configured country
 * DevStack, Custom - defaults to US
 */
fun Environment.toCountry(): Country =
    when (this) {
        is Environment.Prod -> country
        is Environment.QA -> country
        is Environment.Cert -> country
        is Environment.DevStack -> Country.US
        is Environment.Custom -> Country.US
    }
