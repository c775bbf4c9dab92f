/*
 * Function1 that keeps one string and forwards it, with the argument cast to
 * DescriptorBuilder.Parameters.Parameter, to DescriptorHelpers.descriptorFunction35; other
 * argument types throw ClassCastException.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction35 implements Function1 {
    private final String contextTypeToString;

    public DescriptorFunction35(String contextTypeToString) {
        this.contextTypeToString = contextTypeToString;
    }

    @Override
    public Object invoke(Object $this$enhance) {
        return DescriptorHelpers.descriptorFunction35(contextTypeToString, (DescriptorBuilder.Parameters.Parameter) $this$enhance);
    }
}
