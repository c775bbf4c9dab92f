/*
 * Callback that receives a cookie's flag states, its SameSite value and a JSON data string.
 */
package app.webview.cookies;

/**
 * Listener for cookie flag toggles.
 */
public interface ToggleListener {
    void onToggle(boolean httpOnly, boolean secure, boolean partitioned,
                  boolean persistent, boolean session, String sameSite,
                  String dataJson);
}
