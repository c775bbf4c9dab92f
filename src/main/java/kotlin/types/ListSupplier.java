/*
 * Defers HandleMenuActionDelegatedUseCase.computeFromList on the captured list until invoke is
 * called.
 */
package kotlin.types;

import java.util.List;

import kotlin.jvm.functions.Function0;

class ListSupplier implements Function0 {
    private final List list;

    public ListSupplier(List list) {
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return HandleMenuActionDelegatedUseCase.computeFromList(this.list);
    }
}
