/*
 * Lets a factory be handed out before its real provider exists: setDelegate installs the target
 * once, and get forwards to it. Calling get before setDelegate, or setting a second delegate,
 * throws IllegalStateException.
 */
package di;

public final class DelegateFactory implements ReusableFactory {
    private Factory delegate;

    public static void setDelegate(Factory delegateFactory, Factory newDelegate) {
        // The cast throws ClassCastException if the first argument is not a DelegateFactory.
        setDelegateChecked((DelegateFactory) delegateFactory, newDelegate);
    }

    @Override
    public Object get() {
        Factory delegate = this.delegate;
        if (delegate != null) {
            return delegate.get();
        }
        throw new IllegalStateException();
    }

    private static void setDelegateChecked(DelegateFactory delegateFactory, Factory newDelegate) {
        Preconditions2.requireNonNullInstance(newDelegate);
        if (delegateFactory.delegate == null) {
            delegateFactory.delegate = newDelegate;
            return;
        }
        throw new IllegalStateException();
    }
}
