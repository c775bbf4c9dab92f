/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction25 unchanged.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction25 implements Function1 {
    private final String annotation;

    public DescriptorFunction25(String annotation) {
        this.annotation = annotation;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction25(annotation, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
