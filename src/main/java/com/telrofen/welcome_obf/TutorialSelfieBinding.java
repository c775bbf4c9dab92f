/*
 * View binding for the selfie tutorial layout. inflate creates the layout without a parent, looks
 * up eight child views by ID, and returns them in one object whose root is the inflated
 * ConstraintLayout. The lookups run in a fixed order, each only after the one before it succeeded,
 * and the first missing view stops the chain with a NullPointerException naming that view's
 * resource ID. logoTopImage and guideline are kept private, while the other views are public
 * fields for screen code.
 */
package com.telrofen.welcome_obf;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.ui.IncodeLottieAnimationView;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class TutorialSelfieBinding implements ViewBinding {

    /**
     * The inflated root layout
     */
    public final ConstraintLayout rootLayout;
    /**
     * Button for proceeding to
     * the next screen.
     */
    public final IncodeButton continueButton;
    /**
     * Age image.
     */
    public final ImageView ageImage;
    /**
     * Logo image.
     */
    private ImageView logoTopImage;
    /**
     * LottieAnimation.
     */
    public final IncodeLottieAnimationView lottieAnimation;
    /**
     * Guideline for better positioning
     * of views.
     */
    private Guideline guideline;
    /**
     * Instructions of how to take good selfie.
     */
    public final TextView instructionsText;
    /**
     * Subtitle text.
     */
    public final IncodeTextView subtitleText;
    /**
     * Title text.
     */
    public final IncodeTextView titleText;

    /**
     * Private, so instances come only from inflate, after every view was found; no field is ever
     * null.
     */
    private TutorialSelfieBinding(
            ConstraintLayout rootLayout,
            IncodeButton continueButton,
            ImageView ageImage,
            ImageView logoTopImage,
            IncodeLottieAnimationView lottieAnimation,
            Guideline guideline,
            TextView instructionsText,
            IncodeTextView subtitleText, IncodeTextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.continueButton = continueButton;
        this.ageImage = ageImage;
        this.logoTopImage = logoTopImage;
        this.lottieAnimation = lottieAnimation;
        this.guideline = guideline;
        this.instructionsText = instructionsText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public static TutorialSelfieBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the caller must attach getRoot
        // itself; the root is later cast to ConstraintLayout, so the layout's top element must be
        // one.
        View root = inflater.inflate(R.layout.onboard_sdk_activity_tutorial_selfie, null, false);
        // index is set before each lookup, so after a failed lookup it still holds the ID of the
        // missing view for the error message.
        int index = R.id.btnContinue;
        // findChildViewById searches below the root and returns null when no view has the ID; the
        // cast throws ClassCastException if the found view has another type.
        IncodeButton continueButton = (IncodeButton) ViewBindings.findChildViewById(root, index);
        if (continueButton != null) {
            index = R.id.ivAge;
            ImageView ageImage = (ImageView) ViewBindings.findChildViewById(root, index);
            if (ageImage != null) {
                index = R.id.ivLogoTop;
                ImageView logoTopImage = (ImageView) ViewBindings.findChildViewById(root, index);
                if (logoTopImage != null) {
                    index = R.id.lottieAnimationView;
                    IncodeLottieAnimationView lottieAnimation = (IncodeLottieAnimationView) ViewBindings.findChildViewById(root, index);
                    if (lottieAnimation != null) {
                        index = R.id.onboard_sdk_guideline4;
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(root, index);
                        if (guideline != null) {
                            index = R.id.tvInstructions;
                            TextView instructionsText = (TextView) ViewBindings.findChildViewById(root, index);
                            if (instructionsText != null) {
                                index = R.id.tvSubtitle;
                                IncodeTextView subtitleText = (IncodeTextView) ViewBindings.findChildViewById(root, index);
                                if (subtitleText != null) {
                                    index = R.id.tvTitle;
                                    IncodeTextView titleText = (IncodeTextView) ViewBindings.findChildViewById(root, index);
                                    if (titleText != null) {
                                        return new TutorialSelfieBinding(
                                                (ConstraintLayout) root,
                                                continueButton,
                                                ageImage,
                                                logoTopImage,
                                                lottieAnimation,
                                                guideline,
                                                instructionsText,
                                                subtitleText,
                                                titleText
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName turns the stored ID into its full
        // resource name for the message.
        String indexName = root.getResources().getResourceName(index);
        throw new NullPointerException("Missing required view with ID: ".concat(indexName));
    }

    @Override
    public final View getRoot() {
        // Returns the root that inflate produced, which the caller attaches or sets as content.
        return rootLayout;
    }
}
