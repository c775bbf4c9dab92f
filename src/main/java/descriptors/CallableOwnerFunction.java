/*
 * Function1 that binds a DeclarationOwner once and, on each call, passes it with the argument cast
 * to CallableMemberDescriptor to CallableDescriptorHelpers.getOwner.
 */
package descriptors;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

class CallableOwnerFunction implements Function1 {
    private final declarations.DeclarationOwner prefix;

    public CallableOwnerFunction(declarations.DeclarationOwner prefix) {
        this.prefix = prefix;
    }

    @Override
    public Object invoke(Object it) {
        return CallableDescriptorHelpers.getOwner(prefix, (CallableMemberDescriptor) it);
    }
}
