/*
 * Binds the antifraud activity layout to typed fields. inflate inflates the layout with no parent,
 * looks up the loader progress bar and then the title text view by ID, and wraps both with the
 * root ConstraintLayout. getRoot hands that root to the caller as the content view. Only rootView
 * is public, so the two child views are held here but not exposed.
 */
package com.telrofen.welcome_obf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class AntifraudActivityBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    private ProgressBar loader;

    private IncodeTextView tvTitle;

    private AntifraudActivityBinding(ConstraintLayout constraintLayout, ProgressBar progressBar, IncodeTextView incodeTextView) {
        this.rootView = constraintLayout;
        this.loader = progressBar;
        this.tvTitle = incodeTextView;
    }

    public static AntifraudActivityBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent and attachToRoot false, the root's own layout params are not applied
        // and the caller must attach the returned root itself.
        View inflate = layoutInflater.inflate(R.layout.onboard_sdk_activity_antifraud, null, false);
        int id = R.id.loader;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, id);
        if (progressBar != null) {
            id = R.id.tvTitle;
            IncodeTextView incodeTextView = (IncodeTextView) ViewBindings.findChildViewById(inflate, id);
            if (incodeTextView != null) {
                return new AntifraudActivityBinding((ConstraintLayout) inflate, progressBar, incodeTextView);
            }
        }
        // id is updated before each lookup, so it names the first missing child. For example, if
        // loader is found but tvTitle is not, id still holds R.id.tvTitle and the message ends
        // with that view's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
