/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction03 and returns its result.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction03 implements Function1 {
    private final String node;

    public DescriptorFunction03(String node) {
        this.node = node;
    }

    @Override
    public Object invoke(Object $this$toPoolDescriptor) {
        return DescriptorHelpers.descriptorFunction03(node, (DescriptorBuilder.Parameters.Parameter) $this$toPoolDescriptor);
    }
}
