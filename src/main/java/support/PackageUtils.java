/*
 * Android package queries: whether any named package is installed, and whether some activity
 * accepts an intent in the default category.
 */
package support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public abstract class PackageUtils {
    public static boolean isAnyPackageInstalled(Context context, List<String> packageNames) {
        if (context == null || packageNames == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        boolean found = false;
        // Every name is looked up, and a NameNotFoundException leaves found unchanged. So one
        // installed package gives true, and an empty list gives false.
        for (String packageName : packageNames) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                found = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return found;
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT. A null
     * packageManager throws NullPointerException.
     */
    public static boolean canResolveIntent(PackageManager packageManager, Intent intent) {
        // A null result counts as unresolvable.
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return queryIntentActivities != null && queryIntentActivities.size() > 0;
    }
}
