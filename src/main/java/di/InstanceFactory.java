/*
 * Factory whose get returns the one instance it was built with. The of method rejects null with
 * NullPointerException, so only the private NULL_INSTANCE holds null.
 */
package di;

import dagger.Lazy;

public final class InstanceFactory implements ReusableFactory, Lazy {
    private static final InstanceFactory NULL_INSTANCE = new InstanceFactory(null);
    private final Object instance;

    private InstanceFactory(Object instance) {
        this.instance = instance;
    }

    public static ReusableFactory of(Object instance) {
        return new InstanceFactory(Preconditions2.checkNotNull(instance, "instance cannot be null"));
    }

    @Override
    public Object get() {
        return instance;
    }
}
