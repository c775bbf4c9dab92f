/*
 * Function1 that keeps one string and passes it with the argument, cast to
 * DescriptorBuilder.Parameters.Parameter, to DescriptorHelpers.descriptorFunction32.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction32 implements Function1 {
    private final String value;

    public DescriptorFunction32(String value) {
        this.value = value;
    }

    @Override
    public Object invoke(Object $this$tryResolveAnnotationCall) {
        return DescriptorHelpers.descriptorFunction32(value, (DescriptorBuilder.Parameters.Parameter) $this$tryResolveAnnotationCall);
    }
}
