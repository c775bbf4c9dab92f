/*
 * Function1 that keeps two strings and passes them in constructor order, then the argument cast to
 * Parameter, to DescriptorHelpers.descriptorPairFunction1.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorPairFunction1 implements Function1 {
    private final String field;
    private final String owner;

    public DescriptorPairFunction1(String field, String owner) {
        this.field = field;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object param) {
        return DescriptorHelpers.descriptorPairFunction1(field, owner, (DescriptorBuilder.Parameters.Parameter) param);
    }
}
