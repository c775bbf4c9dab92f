/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction01.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction01 implements Function1 {
    private final String maker;

    public DescriptorFunction01(String maker) {
        this.maker = maker;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction01(maker, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
