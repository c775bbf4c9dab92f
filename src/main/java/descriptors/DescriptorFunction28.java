/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction28.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction28 implements Function1 {
    private final String flag;

    public DescriptorFunction28(String flag) {
        this.flag = flag;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction28(flag, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
