/*
 * Binds the approve screen layout to typed fields. inflate inflates the layout with no parent,
 * then finds the retry button, selfie image, state icon, its container and the message text in
 * that order, and throws at the first one that is absent. The root ConstraintLayout is stored
 * twice: as the private rootView returned by getRoot and as the public rootLayout. Callers reach
 * the same view through either one.
 */
package com.telrofen.welcome_obf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.ui.RoundedCornersFixedWidthSquareImage;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class ApproveActivityBinding implements ViewBinding {

    /**
     * Returned by getRoot, and always the same object as rootLayout, because inflate passes one
     * value for both.
     */
    private final ConstraintLayout rootView;

    public final IncodeButton btnTryAgain;

    public final RoundedCornersFixedWidthSquareImage ivSelfie;

    public final ImageView ivState;

    public final RoundedCornersFixedWidthSquareImage ivStateContainer;

    /**
     * Not found by a child lookup. inflate casts the inflated root and passes it here as well as
     * to rootView.
     */
    public final ConstraintLayout rootLayout;

    public final IncodeTextView tvMessage;

    private ApproveActivityBinding(ConstraintLayout constraintLayout, IncodeButton incodeButton, RoundedCornersFixedWidthSquareImage roundedCornersFixedWidthSquareImage, ImageView imageView, RoundedCornersFixedWidthSquareImage roundedCornersFixedWidthSquareImage2, ConstraintLayout constraintLayout2, IncodeTextView incodeTextView) {
        this.rootView = constraintLayout;
        this.btnTryAgain = incodeButton;
        this.ivSelfie = roundedCornersFixedWidthSquareImage;
        this.ivState = imageView;
        this.ivStateContainer = roundedCornersFixedWidthSquareImage2;
        this.rootLayout = constraintLayout2;
        this.tvMessage = incodeTextView;
    }

    public static ApproveActivityBinding inflate(LayoutInflater layoutInflater) {
        // A null parent means the root's layout params are not applied here, and attaching the
        // view is left to the caller.
        View inflate = layoutInflater.inflate(R.layout.onboard_sdk_activity_approve, null, false);
        int id = R.id.btnTryAgain;
        IncodeButton incodeButton = (IncodeButton) ViewBindings.findChildViewById(inflate, id);
        if (incodeButton != null) {
            id = R.id.ivSelfie;
            RoundedCornersFixedWidthSquareImage roundedCornersFixedWidthSquareImage = (RoundedCornersFixedWidthSquareImage) ViewBindings.findChildViewById(inflate, id);
            if (roundedCornersFixedWidthSquareImage != null) {
                id = R.id.ivState;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, id);
                if (imageView != null) {
                    id = R.id.ivStateContainer;
                    RoundedCornersFixedWidthSquareImage roundedCornersFixedWidthSquareImage2 = (RoundedCornersFixedWidthSquareImage) ViewBindings.findChildViewById(inflate, id);
                    if (roundedCornersFixedWidthSquareImage2 != null) {
                        // The cast assumes the layout root is a ConstraintLayout. Any other root
                        // type fails with ClassCastException before tvMessage is searched.
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                        id = R.id.tvMessage;
                        IncodeTextView incodeTextView = (IncodeTextView) ViewBindings.findChildViewById(inflate, id);
                        if (incodeTextView != null) {
                            // The root is passed twice by position, as the first and sixth
                            // arguments, to fill rootView and rootLayout. Reordering the arguments
                            // would still compile but bind views to the wrong fields.
                            return new ApproveActivityBinding(constraintLayout, incodeButton, roundedCornersFixedWidthSquareImage, imageView, roundedCornersFixedWidthSquareImage2, constraintLayout, incodeTextView);
                        }
                    }
                }
            }
        }
        // id always holds the ID last searched, which is the first one that came back null. For
        // example, if ivState is missing, ivStateContainer and tvMessage are never searched, and
        // the message names ivState.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
