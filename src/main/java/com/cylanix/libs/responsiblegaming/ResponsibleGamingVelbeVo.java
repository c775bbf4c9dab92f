package com.cylanix.libs.responsiblegaming;

import app.config3.AppDomain2;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.U_2;

public interface ResponsibleGamingVelbeVo {

    /**
     * Returns nothing, so onLaunched is the only way to hear back from this call.
     */
    void presentModal(int showType, double amountLimit, Function1 onLaunched);

    U_2 showModalAsync(ResponsibleGamingModalType modalType,
                            AppDomain2 appDomain,
                            boolean showCloseButton,
                            boolean currentViewInPortrait);
}
