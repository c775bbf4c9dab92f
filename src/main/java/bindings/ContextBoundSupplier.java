/*
 * Binds a session and a declaration context into a no-argument function. Each invoke calls
 * SessionLookups.lookupInContext with both, so the lookup is deferred and repeated per call.
 */
package bindings;

import declarations.DeclarationContext;

import kotlin.jvm.functions.Function0;

class ContextBoundSupplier implements Function0 {
    private final AccountSession session;
    private final DeclarationContext context;

    public ContextBoundSupplier(AccountSession session, DeclarationContext context) {
        this.session = session;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return SessionLookups.lookupInContext(this.session, this.context);
    }
}
