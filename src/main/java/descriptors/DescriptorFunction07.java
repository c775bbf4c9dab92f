/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction07 unchanged.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction07 implements Function1 {
    private final String annotation;

    public DescriptorFunction07(String annotation) {
        this.annotation = annotation;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction07(annotation, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
