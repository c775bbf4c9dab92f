/*
 * BaseModule for the QR_SCAN module type with an enabled flag that is true unless the boolean
 * constructor sets it. verifyConfiguration checks the module list by delegating to two BaseModule
 * checks, the second with INE_VALIDATION.
 */
package com.telrofen.welcome_obf;

import com.telrofen.welcome_sdk.modules.BaseModule;
import com.telrofen.welcome_sdk.modules.Modules;

import java.util.List;

public final class QrScanModule extends BaseModule {
    private static int state;
    private static int base = 1;
    /**
     * Fixed at construction; nothing here changes it afterwards.
     */
    private boolean enabled;

    public QrScanModule() {
        super(Modules.QR_SCAN);
        this.enabled = true;
    }

    public final boolean isEnabled() {
        int counter = state + 55;
        base = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return enabled;
    }

    @Override
    public final void verifyConfiguration(List config) {
        state = (base + 39) % 128;
        verifyAddAndProcessDataNotAfterApprove(config);
        verifyNotAfter(config, Modules.INE_VALIDATION);
        int counter = base + 69;
        state = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
    }

    public QrScanModule(boolean enabled) {
        super(Modules.QR_SCAN);
        this.enabled = enabled;
    }
}
