/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction24 unchanged.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction24 implements Function1 {
    private final String accessorName;

    public DescriptorFunction24(String accessorName) {
        this.accessorName = accessorName;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction24(accessorName, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
