/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction11.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction11 implements Function1 {
    private final String name;

    public DescriptorFunction11(String name) {
        this.name = name;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction11(name, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
