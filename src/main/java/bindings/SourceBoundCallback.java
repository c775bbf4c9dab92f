/*
 * Binds one branding into a one-argument function that runs MessageSearchBranding.mapEntry. Each
 * argument is cast to SourceEntry first.
 */
package bindings;

import sources.SourceEntry;

import kotlin.jvm.functions.Function1;

class SourceBoundCallback implements Function1 {
    private final MessageSearchBranding branding;

    public SourceBoundCallback(MessageSearchBranding branding) {
        this.branding = branding;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return MessageSearchBranding.mapEntry(this.branding, (SourceEntry) obj);
    }
}
