/*
 * Builds a User-Agent string of space-separated name/version tokens: app label and version, SDK
 * name and version, an optional contract version, the Android API level, and manufacturer/model.
 */
package com.torrinix.sdk.proveauth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.torrinix.sdk.base.LogManager;
import com.torrinix.sdk.base.Logger2;

public class UserAgent {

  private final static Logger2 logger = LogManager.getLogger(UserAgent.class.getSimpleName());

  /**
   * Puts a space before every token except the first; appending A with 1 and then B with 2 gives
   * A/1 B/2.
   */
  private static void append(StringBuilder sb, String n, String v) {
    if (sb.length() > 0) {
      sb.append(" ");
    }
    sb.append(n);
    sb.append("/");
    sb.append(v);
  }

  /**
   * Delegates with a fixed default contract version.
   */
  public static String get(Context ctx) {
    return get(ctx, "2.15.1");
  }

  public static String get(Context ctx, String contractVersion) {
    String appName = "Unknown";
    String appVersion = "Unknown";
    PackageManager packMan = ctx.getPackageManager();
    String packName = ctx.getPackageName();
    // If the package lookup fails, app name and version stay Unknown and the string is still
    // built.
    try {
      ApplicationInfo appInfo = packMan.getApplicationInfo(packName, PackageManager.GET_META_DATA);
      appName = (String) packMan.getApplicationLabel(appInfo);
      PackageInfo packInfo = packMan.getPackageInfo(packName, 0);
      appVersion = packInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      logger.debug("Failed to obtain ApplicationInfo/PackageInfo");
    }

    StringBuilder sb = new StringBuilder();
    append(sb, appName, appVersion);
    append(sb, "ProveAuth", "6.10.3");
    // A null or empty contract version drops the Contract token entirely.
    if (contractVersion != null && !contractVersion.isEmpty()) {
      append(sb, "Contract", contractVersion);
    }
    append(sb, "ANDROID", String.valueOf(Build.VERSION.SDK_INT));
    append(sb, Build.MANUFACTURER, Build.MODEL);
    return sb.toString();
  }
}
