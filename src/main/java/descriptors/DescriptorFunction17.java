/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction17.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction17 implements Function1 {
    private final String flag;

    public DescriptorFunction17(String flag) {
        this.flag = flag;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction17(flag, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
