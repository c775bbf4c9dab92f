/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction12 unchanged.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction12 implements Function1 {
    private final String annotation;

    public DescriptorFunction12(String annotation) {
        this.annotation = annotation;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction12(annotation, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
