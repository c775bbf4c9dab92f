/*
 * Declares two UI entry points. One presents an AlraDor alert from a show type and an amount
 * limit, and takes a callback that receives an AlraDorCTAType. The other shows a modal and returns
 * a Deferred that completes with Unit.
 */
package com.cylanix.libs.responsiblegaming;

import app.config3.AppDomain2;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlinx.coroutines.Deferred;

public interface ResponsibleGamingVelbeVo {

    void presentAlraDorAlert(int showType, double amountLimit, Function1<AlraDorCTAType, Unit> onLaunched);

    Deferred<Unit> showModalAsync(ResponsibleGamingModalType modalType,
                            AppDomain2 appDomain,
                            boolean showCloseButton,
                            boolean currentViewInPortrait);
}
