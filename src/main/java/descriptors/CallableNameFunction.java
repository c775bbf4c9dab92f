/*
 * Stateless Function1 that casts its argument to CallableMemberDescriptor and returns
 * CallableDescriptorHelpers.getName for it; the shared INSTANCE serves every caller.
 */
package descriptors;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

class CallableNameFunction implements Function1 {
    public CallableNameFunction() {
    }

    @Override
    public Object invoke(Object it) {
        return CallableDescriptorHelpers.getName((CallableMemberDescriptor) it);
    }

    public static final descriptors.CallableNameFunction INSTANCE = new CallableNameFunction();
}
