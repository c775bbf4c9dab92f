/*
 * Finds the FragmentActivity behind a Context by unwrapping ContextWrapper layers through
 * getBaseContext.
 */
package app.webview.di;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

public abstract class FragmentActivityResolver {
  public static final FragmentActivity resolve(final Context context) {
    return findFragmentActivity(context);
  }

  private static final FragmentActivity findFragmentActivity(Context context) {
    // A null context, or a base context that is not a ContextWrapper, ends the loop with null. A
    // themed wrapper around an activity takes two passes.
    while (context instanceof ContextWrapper) {
      if (context instanceof FragmentActivity) {
        return (FragmentActivity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }
}
