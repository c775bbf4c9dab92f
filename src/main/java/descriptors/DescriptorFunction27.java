/*
 * Function1 that keeps one string and passes it with the argument, cast to
 * DescriptorBuilder.Parameters.Parameter, to DescriptorHelpers.descriptorFunction27.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction27 implements Function1 {
    private final String attributeName;

    public DescriptorFunction27(String attributeName) {
        this.attributeName = attributeName;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction27(attributeName, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
