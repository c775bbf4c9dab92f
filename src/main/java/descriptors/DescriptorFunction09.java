/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction09.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction09 implements Function1 {
    private final String prefix;

    public DescriptorFunction09(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction09(prefix, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
