package com.telrofen.welcome_obf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_obf.ViewBindingSupport.ViewBinding;
import com.telrofen.welcome_obf.ViewBindingSupport.ViewBindings;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeTextView;

/**
 * Binding for onboard_sdk_fragment_validating_curp, with two required children: ivIcon and
 * tvTitle.
 */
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
        // The parent supplies layout params only. attachToRoot is false, so the fragment must add
        // the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.onboard_sdk_fragment_validating_curp, viewGroup, false);
        int id = com.telrofen.welcome_sdk.R.id.ivIcon;
        ImageView imageView = (ImageView) ViewBindings.findChild(inflate, id);
        if (imageView != null) {
            id = com.telrofen.welcome_sdk.R.id.tvTitle;
            IncodeTextView incodeTextView = (IncodeTextView) ViewBindings.findChild(inflate, id);
            if (incodeTextView != null) {
                return new ValidatingCurpFragmentBinding((ConstraintLayout) inflate, imageView, incodeTextView);
            }
        }
        // ivIcon is checked first, so if both views are absent the message names ivIcon.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
