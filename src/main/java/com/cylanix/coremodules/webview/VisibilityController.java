/*
 * Contract for showing or hiding something. The boxed Boolean lets callers pass null.
 */
package com.cylanix.coremodules.webview;

public interface VisibilityController {
    void setVisible(Boolean isVisible);
}
