/*
 * Supplies UIClient views: either a default one or one built from a given UiConfiguration.
 */
package app.messaging;

import com.salesforce.android.smi.ui.UIClient;

public interface ViewProvider {
    UIClient getDefaultView();

    UIClient createView(UiConfiguration config);
}
