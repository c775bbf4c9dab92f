/*
 * Binds a session and a references.MessageSearchBranding, a class separate from this package's own
 * MessageSearchBranding. Each invoke returns SessionLookups.lookupReference for the pair.
 */
package bindings;

import kotlin.jvm.functions.Function0;

class RequestBoundSupplier implements Function0 {
    private final AccountSession session;
    private final references.MessageSearchBranding reference;

    public RequestBoundSupplier(AccountSession session, references.MessageSearchBranding reference) {
        this.session = session;
        this.reference = reference;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return SessionLookups.lookupReference(this.session, this.reference);
    }
}
