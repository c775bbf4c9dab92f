/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction19; other argument types throw ClassCastException.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction19 implements Function1 {
    private final String contextTypeToString;

    public DescriptorFunction19(String contextTypeToString) {
        this.contextTypeToString = contextTypeToString;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction19(contextTypeToString, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
