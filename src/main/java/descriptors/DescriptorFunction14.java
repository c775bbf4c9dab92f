/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction14.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction14 implements Function1 {
    private final String attr;

    public DescriptorFunction14(String attr) {
        this.attr = attr;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction14(attr, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
