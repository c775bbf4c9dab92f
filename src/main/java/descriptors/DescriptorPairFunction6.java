/*
 * Function1 that keeps two strings and passes them in constructor order, then the argument cast to
 * Parameter, to DescriptorHelpers.descriptorPairFunction6 unchanged.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorPairFunction6 implements Function1 {
    private final String acc;
    private final String accessorName;

    public DescriptorPairFunction6(String acc, String accessorName) {
        this.acc = acc;
        this.accessorName = accessorName;
    }

    @Override
    public Object invoke(Object param) {
        return DescriptorHelpers.descriptorPairFunction6(acc, accessorName, (DescriptorBuilder.Parameters.Parameter) param);
    }
}
