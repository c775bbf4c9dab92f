/*
 * Function1 that keeps two strings and passes them in constructor order, then the argument cast to
 * Parameter, to DescriptorHelpers.descriptorPairFunction4; swapping the constructor arguments
 * swaps them in the helper call.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorPairFunction4 implements Function1 {
    private final String contextTypeToString;
    private final String postfix;

    public DescriptorPairFunction4(String contextTypeToString, String postfix) {
        this.contextTypeToString = contextTypeToString;
        this.postfix = postfix;
    }

    @Override
    public Object invoke(Object p0) {
        return DescriptorHelpers.descriptorPairFunction4(contextTypeToString, postfix, (DescriptorBuilder.Parameters.Parameter) p0);
    }
}
