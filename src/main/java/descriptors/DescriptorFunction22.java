/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction22.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction22 implements Function1 {
    private final String var;

    public DescriptorFunction22(String var) {
        this.var = var;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction22(var, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
