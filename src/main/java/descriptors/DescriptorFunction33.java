/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction33.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction33 implements Function1 {
    private final String var;

    public DescriptorFunction33(String var) {
        this.var = var;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction33(var, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
