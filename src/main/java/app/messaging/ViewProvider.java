package app.messaging;

import com.salesforce.android.smi.ui.a_2;

/**
 * getDefaultView takes no input; createView builds from the given UiConfiguration.
 */
public interface ViewProvider {
    a_2 getDefaultView();

    a_2 createView(UiConfiguration config);
}
