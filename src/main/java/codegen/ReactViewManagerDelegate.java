/*
 * Routes each prop update for the view to the matching setter on the view manager by prop name.
 * Any prop not listed here falls back to the base delegate, which handles the props that all views
 * share.
 */
package codegen;

import android.view.View;
import androidx.annotation.Nullable;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

/**
 * Sets the CoreWebViewBridge component's props on its view manager by name, as React Native's codegen writes a
 * view manager delegate.
 */
public class ReactViewManagerDelegate<T extends View, U extends BaseViewManager<T, ? extends LayoutShadowNode> & ViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public ReactViewManagerDelegate(U viewManager) {
    super(viewManager);
  }

  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "config":
        // Casting null to ReadableMap yields null, so config and resolvePromise need no null
        // check.
        mViewManager.setConfig(view, (ReadableMap) value);
        break;
      case "executeJavascript":
        // A null value clears the prop; a non-null value that isn't a String throws
        // ClassCastException here.
        mViewManager.setExecuteJavascript(view, value == null ? null : (String) value);
        break;
      case "reactNativeViewUUID":
        mViewManager.setReactNativeViewUUID(view, value == null ? null : (String) value);
        break;
      case "resolvePromise":
        mViewManager.setResolvePromise(view, (ReadableMap) value);
        break;
      case "source":
        mViewManager.setSource(view, value == null ? null : (String) value);
        break;
      // Any name not matched above goes to the base delegate.
      default:
        super.setProperty(view, propName, value);
    }
  }
}
