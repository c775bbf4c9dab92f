/*
 * Function1 that keeps two strings and passes them in constructor order, then the argument cast to
 * Parameter, to DescriptorHelpers.descriptorPairFunction2 unchanged.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorPairFunction2 implements Function1 {
    private final String qualifiedName;
    private final String data;

    public DescriptorPairFunction2(String qualifiedName, String data) {
        this.qualifiedName = qualifiedName;
        this.data = data;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorPairFunction2(qualifiedName, data, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
