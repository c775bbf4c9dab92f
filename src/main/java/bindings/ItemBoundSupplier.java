/*
 * Captures a use case and a WebViewFactory so that HandleMenuActionDelegatedUseCase.supplyFor runs
 * later as a no-argument function. The work happens again on every invoke.
 */
package bindings;

import sources.WebViewFactory;

import kotlin.jvm.functions.Function0;

class ItemBoundSupplier implements Function0 {
    private final HandleMenuActionDelegatedUseCase useCase;
    private final WebViewFactory factory;

    public ItemBoundSupplier(HandleMenuActionDelegatedUseCase useCase, WebViewFactory factory) {
        this.useCase = useCase;
        this.factory = factory;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return HandleMenuActionDelegatedUseCase.supplyFor(this.useCase, this.factory);
    }
}
