/*
 * Stateless Function1 that casts its argument to FunctionDescriptor and returns
 * CallableDescriptorHelpers.getReturnType for it; the shared INSTANCE serves every caller.
 */
package descriptors;

import types.FunctionDescriptor;

import kotlin.jvm.functions.Function1;

class ReturnTypeFunction implements Function1 {
    public ReturnTypeFunction() {
    }

    @Override
    public Object invoke(Object it) {
        return CallableDescriptorHelpers.getReturnType((FunctionDescriptor) it);
    }

    public static final descriptors.ReturnTypeFunction INSTANCE = new ReturnTypeFunction();
}
