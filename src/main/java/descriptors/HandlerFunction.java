/*
 * Function1 that binds a TypeEnhancementHelpers instance and a Handler once and passes both, with
 * the argument cast to TypeEnhancementHelpers.Accessor, to TypeEnhancementHelpers.handle.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class HandlerFunction implements Function1 {
    private final TypeEnhancementHelpers handler;
    private final handlers.Handler type;

    public HandlerFunction(TypeEnhancementHelpers handler, handlers.Handler type) {
        this.handler = handler;
        this.type = type;
    }

    @Override
    public Object invoke(Object p0) {
        return TypeEnhancementHelpers.handle(handler, type, (TypeEnhancementHelpers.Accessor) p0);
    }
}
