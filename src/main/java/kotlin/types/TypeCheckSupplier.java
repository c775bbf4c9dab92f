/*
 * Captures a use-case owner and a KotlinTypeRefiner, then passes both to
 * HandleMenuActionDelegatedUseCase.computeTypeCheck on invoke. Each call recomputes the result,
 * and nothing is cached.
 */
package kotlin.types;

import kotlin.jvm.functions.Function0;

class TypeCheckSupplier implements Function0 {
    private final HandleMenuActionDelegatedUseCase owner;
    private final kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner checker;

    public TypeCheckSupplier(HandleMenuActionDelegatedUseCase owner, kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner checker) {
        this.owner = owner;
        this.checker = checker;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return HandleMenuActionDelegatedUseCase.computeTypeCheck(this.owner, this.checker);
    }
}
