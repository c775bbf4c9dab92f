/*
 * Function1 that binds one Source and passes it, with the argument cast to
 * DescriptorBuilder.Parameters.Parameter, to DescriptorHelpers.sourceFunction.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class SourceFunction implements Function1 {
    private final sources.Source receiver;

    public SourceFunction(sources.Source receiver) {
        this.receiver = receiver;
    }

    @Override
    public Object invoke(Object $this$toPoolDescriptor) {
        return DescriptorHelpers.sourceFunction(receiver, (DescriptorBuilder.Parameters.Parameter) $this$toPoolDescriptor);
    }
}
