/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction15.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction15 implements Function1 {
    private final String arg;

    public DescriptorFunction15(String arg) {
        this.arg = arg;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction15(arg, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
