/*
 * Function1 that keeps one string and passes it with the argument, cast to
 * DescriptorBuilder.Parameters.Parameter, to DescriptorHelpers.descriptorFunction02.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction02 implements Function1 {
    private final String attributeName;

    public DescriptorFunction02(String attributeName) {
        this.attributeName = attributeName;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction02(attributeName, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
