/*
 * Stateless Function1 that casts its argument to CallableMemberDescriptor and returns
 * CallableDescriptorHelpers.getFlag for it; the shared INSTANCE serves every caller.
 */
package descriptors;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

class CallableFlagFunction implements Function1 {
    public CallableFlagFunction() {
    }

    @Override
    public Object invoke(Object it) {
        return CallableDescriptorHelpers.getFlag((CallableMemberDescriptor) it);
    }

    public static final descriptors.CallableFlagFunction INSTANCE = new CallableFlagFunction();
}
