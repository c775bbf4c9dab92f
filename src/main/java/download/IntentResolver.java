/*
 * Two yes-or-no checks on a URL, each given an Android Context.
 */
package download;

import android.content.Context;

public interface IntentResolver {

    boolean canHandleUrl(Context context, String url);

    boolean canOpenExternally(Context context, String url);
}
