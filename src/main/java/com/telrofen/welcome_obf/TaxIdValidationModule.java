/*
 * BaseModule bound to Modules.TAX_ID_VALIDATION that adds no behaviour of its own.
 */
package com.telrofen.welcome_obf;

import com.telrofen.welcome_sdk.modules.BaseModule;
import com.telrofen.welcome_sdk.modules.Modules;

public final class TaxIdValidationModule extends BaseModule {
    public TaxIdValidationModule() {
        super(Modules.TAX_ID_VALIDATION);
    }
}
