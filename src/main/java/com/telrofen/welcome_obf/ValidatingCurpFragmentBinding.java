/*
 * Binds the CURP validation fragment layout to typed fields. inflate inflates the layout against
 * the given parent without attaching it. It requires the icon image and the title text by ID and
 * stores both, with the root ConstraintLayout, in public fields. getRoot returns that root.
 */
package com.telrofen.welcome_obf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class ValidatingCurpFragmentBinding implements ViewBinding {

    public final ImageView ivIcon;

    public final ConstraintLayout rootView;

    public final IncodeTextView tvTitle;

    private ValidatingCurpFragmentBinding(ConstraintLayout constraintLayout, ImageView imageView, IncodeTextView incodeTextView) {
        this.rootView = constraintLayout;
        this.ivIcon = imageView;
        this.tvTitle = incodeTextView;
    }

    public static ValidatingCurpFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The parent supplies layout params for the root, while attachToRoot false leaves
        // attaching the view to the caller. A null parent is allowed, but then those params are
        // dropped.
        View inflate = layoutInflater.inflate(R.layout.onboard_sdk_fragment_validating_curp, viewGroup, false);
        int id = R.id.ivIcon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, id);
        if (imageView != null) {
            id = R.id.tvTitle;
            IncodeTextView incodeTextView = (IncodeTextView) ViewBindings.findChildViewById(inflate, id);
            if (incodeTextView != null) {
                // The cast assumes the layout root is a ConstraintLayout. Any other type fails
                // with ClassCastException.
                return new ValidatingCurpFragmentBinding((ConstraintLayout) inflate, imageView, incodeTextView);
            }
        }
        // id is set before each lookup, so it names the missing view. For example, if ivIcon is
        // found but tvTitle is not, the message ends with tvTitle's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
