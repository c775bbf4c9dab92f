/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction18.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction18 implements Function1 {
    private final String flag;

    public DescriptorFunction18(String flag) {
        this.flag = flag;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction18(flag, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
