/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction04.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction04 implements Function1 {
    private final String arg;

    public DescriptorFunction04(String arg) {
        this.arg = arg;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction04(arg, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
