/*
 * Singleton that supplies two Capability descriptors, each built through kotlin.Lazy on first
 * request and then reused. The static block only registers the factories. createFlowCompletePlugin
 * or createAccountSessionPlugin runs when the matching getter first calls getValue. The default
 * lazy mode is synchronized, so concurrent first calls still build only one object per descriptor.
 */
package app.webview;

import com.cylanix.coremodules.webview.plugins.Capability;

import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.SetsKt;

public final class WebViewPlugins {

    public static final WebViewPlugins INSTANCE = new WebViewPlugins();

    private static final Lazy flowCompletePlugin;
    private static final Lazy accountSessionPlugin;

    static {
        flowCompletePlugin = LazyKt.lazy(() -> createFlowCompletePlugin());
        accountSessionPlugin = LazyKt.lazy(() -> createAccountSessionPlugin());
    }

    private WebViewPlugins() {
    }

    private static final Capability createFlowCompletePlugin() {
        Set events = SetsKt.setOf("complete");
        return new Capability(
                "flow-complete",
                1,
                events
        );
    }

    private static final Capability createAccountSessionPlugin() {
        Set events = SetsKt.setOf("new");
        return new Capability(
                "account-session",
                1,
                events
        );
    }

    public final Capability getFlowCompletePlugin() {
        return (Capability) flowCompletePlugin.getValue();
    }

    public final Capability getAccountSessionPlugin() {
        return (Capability) accountSessionPlugin.getValue();
    }
}
