/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction10; other argument types throw ClassCastException.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction10 implements Function1 {
    private final String memberName;

    public DescriptorFunction10(String memberName) {
        this.memberName = memberName;
    }

    @Override
    public Object invoke(Object $this$toPoolDescriptor) {
        return DescriptorHelpers.descriptorFunction10(memberName, (DescriptorBuilder.Parameters.Parameter) $this$toPoolDescriptor);
    }
}
