/*
 * Binds the OTP fragment layout to typed view fields. inflate inflates the layout against the
 * given parent without attaching it. It then checks ten child IDs in a fixed order: submit button,
 * top logo, loader, OTP input, progress container and five text views. It throws at the first one
 * that is missing. Eight fields are public for callers. The top logo, loader and progress text are
 * held in private fields.
 */
package com.telrofen.welcome_obf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.ui.otp.OtpTextView;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class OtpFragmentBinding implements ViewBinding {

    public final IncodeButton btnSubmit;

    public final OtpTextView otpInput;

    public final LinearLayout progressContainer;

    public final ConstraintLayout rootView;

    public final IncodeTextView txtBottom;

    public final IncodeTextView txtError;

    public final IncodeTextView txtSubtitle;

    public final IncodeTextView txtTitle;

    private ImageView ivLogoTop;

    private ProgressBar loader;

    private IncodeTextView txtProgress;

    /**
     * The five IncodeTextView parameters are positional: bottom, error, progress, subtitle, title,
     * matching the lookup order in inflate. Swapping two of them still compiles but binds the
     * wrong views to the fields.
     */
    private OtpFragmentBinding(ConstraintLayout constraintLayout, IncodeButton incodeButton, ImageView imageView, ProgressBar progressBar, OtpTextView otpTextView, LinearLayout linearLayout, IncodeTextView incodeTextView, IncodeTextView incodeTextView2, IncodeTextView incodeTextView3, IncodeTextView incodeTextView4, IncodeTextView incodeTextView5) {
        this.rootView = constraintLayout;
        this.btnSubmit = incodeButton;
        this.ivLogoTop = imageView;
        this.loader = progressBar;
        this.otpInput = otpTextView;
        this.progressContainer = linearLayout;
        this.txtBottom = incodeTextView;
        this.txtError = incodeTextView2;
        this.txtProgress = incodeTextView3;
        this.txtSubtitle = incodeTextView4;
        this.txtTitle = incodeTextView5;
    }

    public static OtpFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // viewGroup lets the root take the parent's layout params, while attachToRoot false leaves
        // adding the view to the caller. A null viewGroup is accepted by LayoutInflater, but then
        // those params are not applied.
        View inflate = layoutInflater.inflate(R.layout.onboard_sdk_fragment_otp, viewGroup, false);
        int id = R.id.btnSubmit;
        // Each step assigns id before searching, so when a lookup returns null, id already holds
        // that view's ID for the error message.
        IncodeButton incodeButton = (IncodeButton) ViewBindings.findChildViewById(inflate, id);
        if (incodeButton != null) {
            id = R.id.ivLogoTop;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, id);
            if (imageView != null) {
                id = R.id.loader;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, id);
                if (progressBar != null) {
                    id = R.id.otpInput;
                    OtpTextView otpTextView = (OtpTextView) ViewBindings.findChildViewById(inflate, id);
                    if (otpTextView != null) {
                        id = R.id.progressContainer;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                        if (linearLayout != null) {
                            id = R.id.txtBottom;
                            IncodeTextView incodeTextView = (IncodeTextView) ViewBindings.findChildViewById(inflate, id);
                            if (incodeTextView != null) {
                                id = R.id.txtError;
                                IncodeTextView incodeTextView2 = (IncodeTextView) ViewBindings.findChildViewById(inflate, id);
                                if (incodeTextView2 != null) {
                                    // txtProgress is required here even though its field is
                                    // private. A layout without it fails inflation just like one
                                    // missing a public view.
                                    id = R.id.txtProgress;
                                    IncodeTextView incodeTextView3 = (IncodeTextView) ViewBindings.findChildViewById(inflate, id);
                                    if (incodeTextView3 != null) {
                                        id = R.id.txtSubtitle;
                                        IncodeTextView incodeTextView4 = (IncodeTextView) ViewBindings.findChildViewById(inflate, id);
                                        if (incodeTextView4 != null) {
                                            id = R.id.txtTitle;
                                            IncodeTextView incodeTextView5 = (IncodeTextView) ViewBindings.findChildViewById(inflate, id);
                                            if (incodeTextView5 != null) {
                                                // The cast assumes the layout root is a
                                                // ConstraintLayout. Another root type fails with
                                                // ClassCastException after all ten lookups have
                                                // succeeded.
                                                return new OtpFragmentBinding((ConstraintLayout) inflate, incodeButton, imageView, progressBar, otpTextView, linearLayout, incodeTextView, incodeTextView2, incodeTextView3, incodeTextView4, incodeTextView5);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every view through txtError is found but txtProgress is absent, id still
        // equals R.id.txtProgress and the message ends with its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        // Returns the inflated root itself, which the host adds to its view hierarchy. No new view
        // is created here.
        return this.rootView;
    }
}
