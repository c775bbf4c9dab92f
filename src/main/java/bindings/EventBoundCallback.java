/*
 * Binds fixed account display details into a one-argument function that runs
 * AccountDisplayDetails.mapPresenter. Invoke casts its argument to AccountHubModalPresenter2, so
 * any other type throws ClassCastException.
 */
package bindings;

import sources.AccountHubModalPresenter2;

import kotlin.jvm.functions.Function1;

class EventBoundCallback implements Function1 {
    private final AccountDisplayDetails details;

    public EventBoundCallback(AccountDisplayDetails accountDisplayDetails) {
        this.details = accountDisplayDetails;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return AccountDisplayDetails.mapPresenter(this.details, (AccountHubModalPresenter2) obj);
    }
}
