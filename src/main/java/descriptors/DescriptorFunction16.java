/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction16.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction16 implements Function1 {
    private final String maker;

    public DescriptorFunction16(String maker) {
        this.maker = maker;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction16(maker, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
