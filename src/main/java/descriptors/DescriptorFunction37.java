/*
 * Function1 that keeps one string and forwards it, with the argument cast to Parameter, to
 * DescriptorHelpers.descriptorFunction37.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class DescriptorFunction37 implements Function1 {
    private final String acc;

    public DescriptorFunction37(String acc) {
        this.acc = acc;
    }

    @Override
    public Object invoke(Object it) {
        return DescriptorHelpers.descriptorFunction37(acc, (DescriptorBuilder.Parameters.Parameter) it);
    }
}
