/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction20.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction20 implements Function1 {
    private final String flag;

    public DescriptorFunction20(String flag) {
        this.flag = flag;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction20(flag, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
