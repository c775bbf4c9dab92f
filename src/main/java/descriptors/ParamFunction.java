/*
 * Stateless Function1 that casts its argument to FunctionDescriptor and returns
 * CallableDescriptorHelpers.getParams; the shared INSTANCE serves every caller.
 */
package descriptors;

import types.FunctionDescriptor;

import kotlin.jvm.functions.Function1;

class ParamFunction implements Function1 {
    public ParamFunction() {
    }

    @Override
    public Object invoke(Object it) {
        return CallableDescriptorHelpers.getParams((FunctionDescriptor) it);
    }

    public static final descriptors.ParamFunction INSTANCE = new ParamFunction();
}
