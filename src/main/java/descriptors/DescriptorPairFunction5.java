/*
 * Function1 that keeps two strings and passes them in constructor order, then the argument cast to
 * Parameter, to DescriptorHelpers.descriptorPairFunction5 unchanged.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorPairFunction5 implements Function1 {
    private final String expression;
    private final String kind;

    public DescriptorPairFunction5(String expression, String kind) {
        this.expression = expression;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorPairFunction5(expression, kind, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
