/*
 * When invoked, passes the stored owner to HandleMenuActionDelegatedUseCase.computeFirst and
 * returns that result.
 */
package kotlin.types;

import kotlin.jvm.functions.Function0;

class FirstSupplier implements Function0 {
    private final HandleMenuActionDelegatedUseCase owner;

    public FirstSupplier(HandleMenuActionDelegatedUseCase owner) {
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return HandleMenuActionDelegatedUseCase.computeFirst(this.owner);
    }
}
