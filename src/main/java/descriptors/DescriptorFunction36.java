/*
 * Function1 that keeps one string and passes it with the argument, cast to
 * DescriptorBuilder.Parameters.Parameter, to DescriptorHelpers.descriptorFunction36.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction36 implements Function1 {
    private final String attributeName;

    public DescriptorFunction36(String attributeName) {
        this.attributeName = attributeName;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction36(attributeName, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
