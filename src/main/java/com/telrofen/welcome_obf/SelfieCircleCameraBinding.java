/*
 * Inflates the circular selfie camera screen and holds direct references to its child views.
 * inflate looks each required ID up in a fixed order under the inflated root. It stops at the
 * first one not found and throws a NullPointerException that names that ID. Only the
 * detecting-outline image and the progress bar are fetched without a null check, so these two may
 * be null. The two badge views are each wrapped in their own nested binding. The root is stored in
 * two fields and returned by getRoot.
 */
package com.telrofen.welcome_obf;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.ui.IncodeLottieAnimationView;
import com.telrofen.welcome_sdk.commons.ui.OverlayWithHoleImageView;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class SelfieCircleCameraBinding implements ViewBinding {

    /**
     * Bound from R.id.circularCameraOverlay; it is a required view, so it is never null in a
     * binding that inflate returns.
     */
    public final OverlayWithHoleImageView circularCameraOverlay;

    /**
     * Bound from R.id.errorFeedbackView and required; it is a separate view from
     * errorFeedbackViewContent, not the root.
     */
    public final ConstraintLayout errorFeedbackView;

    /**
     * Bound from R.id.errorFeedbackViewContent and required; it is looked up directly from the
     * root like every other view here, not through errorFeedbackView.
     */
    public final ConstraintLayout errorFeedbackViewContent;

    /**
     * Bound from R.id.ivBaseGrayCircleCameraOutline and required; it is the last lookup before the
     * optional detecting outline.
     */
    public final ImageView ivBaseGrayCircleCameraOutline;

    /**
     * Optional: inflate fetches R.id.ivDetectingCameraOutline with no null check, so this is null
     * when the layout lacks that ID; unlike most fields, it is neither public nor final.
     */
    private ImageView ivDetectingCameraOutline;

    /**
     * Bound from R.id.ivFailCameraOutline and required; it is the first lookup after the optional
     * detecting outline, so a miss here makes the message name this ID.
     */
    public final ImageView ivFailCameraOutline;

    /**
     * Bound from R.id.ivGetReadyCameraOutline; required.
     */
    public final ImageView ivGetReadyCameraOutline;

    /**
     * Bound from R.id.ivGrayCircleCameraOutline and required; it is distinct from
     * ivBaseGrayCircleCameraOutline, which uses a different ID.
     */
    public final ImageView ivGrayCircleCameraOutline;

    /**
     * Bound from R.id.ivLogoTopV2; required.
     */
    public final ImageView ivLogoTopV2;

    /**
     * Bound from R.id.ivLogoTopV2ErrorFeedback and required; it is a separate view from
     * ivLogoTopV2 even though the names overlap.
     */
    public final ImageView ivLogoTopV2ErrorFeedback;

    /**
     * Bound from R.id.ivOvalFaceFrame; required.
     */
    public final ImageView ivOvalFaceFrame;

    /**
     * Bound from R.id.ivOvalFaceFrameDarkOverlay and required; it is looked up right after
     * ivOvalFaceFrame.
     */
    public final ImageView ivOvalFaceFrameDarkOverlay;

    /**
     * Bound from R.id.ivSelfieLogoTop; required.
     */
    public final ImageView ivSelfieLogoTop;

    /**
     * Bound from R.id.ivSuccessCameraOutline; required.
     */
    public final ImageView ivSuccessCameraOutline;

    /**
     * Bound from R.id.ivTitleIcon and required; it is the last image lookup before the badge
     * bindings.
     */
    public final ImageView ivTitleIcon;

    /**
     * A nested binding that inflate creates around the LinearLayout found at
     * R.id.ivVerifiedByIncode; it holds a binding object rather than a view, so the view it wraps
     * is reached through it.
     */
    public final VerifiedByIncodeBinding ivVerifiedByIncode;

    /**
     * A second nested binding, made in the same way from R.id.ivVerifiedByIncodeErrorFeedback; it
     * is its own instance, not shared with ivVerifiedByIncode.
     */
    public final VerifiedByIncodeBinding ivVerifiedByIncodeErrorFeedback;

    /**
     * Bound from R.id.txtSpoofWarning; it is the last required lookup, so the constructor runs
     * only once this view is found.
     */
    private IncodeTextView txtSpoofWarning;

    /**
     * Bound from R.id.tvScanFailedTitle; required.
     */
    public final IncodeTextView tvScanFailedTitle;
    /**
     * Bound from R.id.buttonContainer; required, and it is the fifth lookup, made just before the
     * root is cast.
     */
    private ConstraintLayout buttonContainer;
    /**
     * Bound from R.id.bgSpoofWarning, the first lookup in inflate, so a layout missing it fails
     * before anything else is checked.
     */
    private LinearLayout bgSpoofWarningLayout;
    /**
     * Bound from R.id.bottomContainer; required.
     */
    public final LinearLayout bottomContainer;
    /**
     * Bound from R.id.btnShutter; required.
     */
    public final ImageButton shutterButton;
    /**
     * Not looked up by ID: it receives the same root object as rootLayout.
     */
    private ConstraintLayout rootConstraintLayout;
    /**
     * Bound from R.id.camera_lid_text; required.
     */
    public final IncodeTextView cameraLidText;
    /**
     * Bound from R.id.btnTryAgain; required.
     */
    public final IncodeButton tryAgainButton;
    /**
     * Bound from R.id.camera_preview; required, and it must be a FrameLayout or the cast in
     * inflate throws ClassCastException.
     */
    private FrameLayout cameraPreview;
    /**
     * Bound from R.id.circleMainAnchor; required.
     */
    public final ImageView circleMainAnchor;
    /**
     * Bound from R.id.manualCaptureInstructions; required.
     */
    public final IncodeTextView manualCaptureInstructions;
    /**
     * Bound from R.id.onboard_sdk_guideline and required; it is the last required lookup before
     * the optional progress bar.
     */
    public final Guideline onboardSdkGuideline;
    /**
     * Optional despite being public and final: inflate fetches R.id.progressBar with no null
     * check, so callers must handle null.
     */
    public final ProgressBar progressBar;
    /**
     * Bound from R.id.tvAttemptsRemaining; required.
     */
    public final IncodeTextView tvAttemptsRemaining;
    /**
     * Bound from R.id.tvCustom; required.
     */
    public final IncodeTextView tvCustom;
    /**
     * Bound from R.id.tvFeedback; required.
     */
    public final IncodeTextView tvFeedback;
    /**
     * Bound from R.id.tvScanFailedHint; required.
     */
    public final IncodeTextView tvScanFailedHint;

    /**
     * Bound from R.id.camera_lid_background as a plain View, so any view type with that ID is
     * accepted, but it must still be present.
     */
    private View cameraLidBackground;

    /**
     * The inflated top-level view cast to ConstraintLayout; getRoot returns it, and it is the same
     * object as rootConstraintLayout.
     */
    public final ConstraintLayout rootLayout;

    /**
     * Bound from R.id.tutorialAnimationView; required.
     */
    public final IncodeLottieAnimationView tutorialAnimationView;

    /**
     * Purely positional: thirteen ImageView parameters and eight text-view parameters of one
     * custom type sit side by side, so a reordering here or in the call in inflate still compiles
     * but binds the wrong views.
     */
    private SelfieCircleCameraBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, LinearLayout linearLayout2, ImageButton imageButton, IncodeButton incodeButton, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, View view, IncodeTextView incodeTextView, FrameLayout frameLayout, ImageView imageView, OverlayWithHoleImageView overlayWithHoleImageView, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, ImageView imageView10, ImageView imageView11, ImageView imageView12, ImageView imageView13, VerifiedByIncodeBinding verifiedByIncodeBinding, VerifiedByIncodeBinding verifiedByIncodeBinding2, IncodeTextView incodeTextView2, Guideline guideline, ProgressBar progressBar, IncodeLottieAnimationView incodeLottieAnimationView, IncodeTextView incodeTextView3, IncodeTextView incodeTextView4, IncodeTextView incodeTextView5, IncodeTextView incodeTextView6, IncodeTextView incodeTextView7, IncodeTextView incodeTextView8) {
        this.rootLayout = constraintLayout;
        this.bgSpoofWarningLayout = linearLayout;
        this.bottomContainer = linearLayout2;
        this.shutterButton = imageButton;
        this.tryAgainButton = incodeButton;
        this.buttonContainer = constraintLayout2;
        this.rootConstraintLayout = constraintLayout3;
        this.cameraLidBackground = view;
        this.cameraLidText = incodeTextView;
        this.cameraPreview = frameLayout;
        this.circleMainAnchor = imageView;
        this.circularCameraOverlay = overlayWithHoleImageView;
        this.errorFeedbackView = constraintLayout4;
        this.errorFeedbackViewContent = constraintLayout5;
        this.ivBaseGrayCircleCameraOutline = imageView2;
        this.ivDetectingCameraOutline = imageView3;
        this.ivFailCameraOutline = imageView4;
        this.ivGetReadyCameraOutline = imageView5;
        this.ivGrayCircleCameraOutline = imageView6;
        this.ivLogoTopV2 = imageView7;
        this.ivLogoTopV2ErrorFeedback = imageView8;
        this.ivOvalFaceFrame = imageView9;
        this.ivOvalFaceFrameDarkOverlay = imageView10;
        this.ivSelfieLogoTop = imageView11;
        this.ivSuccessCameraOutline = imageView12;
        this.ivTitleIcon = imageView13;
        this.ivVerifiedByIncode = verifiedByIncodeBinding;
        this.ivVerifiedByIncodeErrorFeedback = verifiedByIncodeBinding2;
        this.manualCaptureInstructions = incodeTextView2;
        this.onboardSdkGuideline = guideline;
        this.progressBar = progressBar;
        this.tutorialAnimationView = incodeLottieAnimationView;
        this.tvAttemptsRemaining = incodeTextView3;
        this.tvCustom = incodeTextView4;
        this.tvFeedback = incodeTextView5;
        this.tvScanFailedHint = incodeTextView6;
        this.tvScanFailedTitle = incodeTextView7;
        this.txtSpoofWarning = incodeTextView8;
    }

    /**
     * Each nested check either moves on to the next lookup or drops out to the throw at the end;
     * the constructor is reached only when every required view was found.
     */
    public static SelfieCircleCameraBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent and not attached, so the caller must add getRoot() to a parent
        // itself.
        View inflate = layoutInflater.inflate(R.layout.onboard_sdk_activity_selfie_circle_camera, null, false);
        // i always holds the ID of the latest required lookup, which is the ID that the final
        // message names when that lookup returns null.
        int i = R.id.bgSpoofWarning;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
        if (linearLayout != null) {
            i = R.id.bottomContainer;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
            if (linearLayout2 != null) {
                i = R.id.btnShutter;
                ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(inflate, i);
                if (imageButton != null) {
                    i = R.id.btnTryAgain;
                    IncodeButton incodeButton = (IncodeButton) ViewBindings.findChildViewById(inflate, i);
                    if (incodeButton != null) {
                        i = R.id.buttonContainer;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, i);
                        if (constraintLayout != null) {
                            // The root is cast only after the first five lookups succeed; a root
                            // that is not a ConstraintLayout throws ClassCastException rather than
                            // the missing-view error.
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate;
                            i = R.id.camera_lid_background;
                            View find = ViewBindings.findChildViewById(inflate, i);
                            if (find != null) {
                                i = R.id.camera_lid_text;
                                IncodeTextView incodeTextView = (IncodeTextView) ViewBindings.findChildViewById(inflate, i);
                                if (incodeTextView != null) {
                                    i = R.id.camera_preview;
                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, i);
                                    if (frameLayout != null) {
                                        i = R.id.circleMainAnchor;
                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                        if (imageView != null) {
                                            i = R.id.circularCameraOverlay;
                                            OverlayWithHoleImageView overlayWithHoleImageView = (OverlayWithHoleImageView) ViewBindings.findChildViewById(inflate, i);
                                            if (overlayWithHoleImageView != null) {
                                                i = R.id.errorFeedbackView;
                                                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, i);
                                                if (constraintLayout3 != null) {
                                                    i = R.id.errorFeedbackViewContent;
                                                    ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, i);
                                                    if (constraintLayout4 != null) {
                                                        i = R.id.ivBaseGrayCircleCameraOutline;
                                                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                                        if (imageView2 != null) {
                                                            // Fetched without a null check and without updating
                                                            // i, so a layout that lacks this ID still inflates
                                                            // and the field stays null.
                                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.ivDetectingCameraOutline);
                                                            i = R.id.ivFailCameraOutline;
                                                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                                            if (imageView4 != null) {
                                                                i = R.id.ivGetReadyCameraOutline;
                                                                ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                                                if (imageView5 != null) {
                                                                    i = R.id.ivGrayCircleCameraOutline;
                                                                    ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                                                    if (imageView6 != null) {
                                                                        i = R.id.ivLogoTopV2;
                                                                        ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                                                        if (imageView7 != null) {
                                                                            i = R.id.ivLogoTopV2ErrorFeedback;
                                                                            ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                                                            if (imageView8 != null) {
                                                                                i = R.id.ivOvalFaceFrame;
                                                                                ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                                                                if (imageView9 != null) {
                                                                                    i = R.id.ivOvalFaceFrameDarkOverlay;
                                                                                    ImageView imageView10 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                                                                    if (imageView10 != null) {
                                                                                        i = R.id.ivSelfieLogoTop;
                                                                                        ImageView imageView11 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                                                                        if (imageView11 != null) {
                                                                                            i = R.id.ivSuccessCameraOutline;
                                                                                            ImageView imageView12 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                                                                            if (imageView12 != null) {
                                                                                                i = R.id.ivTitleIcon;
                                                                                                ImageView imageView13 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                                                                                if (imageView13 != null) {
                                                                                                    i = R.id.ivVerifiedByIncode;
                                                                                                    View find2 = ViewBindings.findChildViewById(inflate, i);
                                                                                                    if (find2 != null) {
                                                                                                        // The found view must be a LinearLayout, or the cast
                                                                                                        // throws ClassCastException; a fresh nested binding
                                                                                                        // is built around it.
                                                                                                        VerifiedByIncodeBinding verifiedByIncode = new VerifiedByIncodeBinding((LinearLayout) find2);
                                                                                                        i = R.id.ivVerifiedByIncodeErrorFeedback;
                                                                                                        View find3 = ViewBindings.findChildViewById(inflate, i);
                                                                                                        if (find3 != null) {
                                                                                                            VerifiedByIncodeBinding verifiedByIncodeErrorFeedback = new VerifiedByIncodeBinding((LinearLayout) find3);
                                                                                                            i = R.id.manualCaptureInstructions;
                                                                                                            IncodeTextView incodeTextView2 = (IncodeTextView) ViewBindings.findChildViewById(inflate, i);
                                                                                                            if (incodeTextView2 != null) {
                                                                                                                i = R.id.onboard_sdk_guideline;
                                                                                                                Guideline guideline = (Guideline) ViewBindings.findChildViewById(inflate, i);
                                                                                                                if (guideline != null) {
                                                                                                                    // Optional like the detecting outline: no null
                                                                                                                    // check, and i still holds the guideline's ID at
                                                                                                                    // this point.
                                                                                                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.progressBar);
                                                                                                                    i = R.id.tutorialAnimationView;
                                                                                                                    IncodeLottieAnimationView incodeLottieAnimationView = (IncodeLottieAnimationView) ViewBindings.findChildViewById(inflate, i);
                                                                                                                    if (incodeLottieAnimationView != null) {
                                                                                                                        i = R.id.tvAttemptsRemaining;
                                                                                                                        IncodeTextView incodeTextView3 = (IncodeTextView) ViewBindings.findChildViewById(inflate, i);
                                                                                                                        if (incodeTextView3 != null) {
                                                                                                                            i = R.id.tvCustom;
                                                                                                                            IncodeTextView incodeTextView4 = (IncodeTextView) ViewBindings.findChildViewById(inflate, i);
                                                                                                                            if (incodeTextView4 != null) {
                                                                                                                                i = R.id.tvFeedback;
                                                                                                                                IncodeTextView incodeTextView5 = (IncodeTextView) ViewBindings.findChildViewById(inflate, i);
                                                                                                                                if (incodeTextView5 != null) {
                                                                                                                                    i = R.id.tvScanFailedHint;
                                                                                                                                    IncodeTextView incodeTextView6 = (IncodeTextView) ViewBindings.findChildViewById(inflate, i);
                                                                                                                                    if (incodeTextView6 != null) {
                                                                                                                                        i = R.id.tvScanFailedTitle;
                                                                                                                                        IncodeTextView incodeTextView7 = (IncodeTextView) ViewBindings.findChildViewById(inflate, i);
                                                                                                                                        if (incodeTextView7 != null) {
                                                                                                                                            i = R.id.txtSpoofWarning;
                                                                                                                                            IncodeTextView incodeTextView8 = (IncodeTextView) ViewBindings.findChildViewById(inflate, i);
                                                                                                                                            if (incodeTextView8 != null) {
                                                                                                                                                // The root is passed twice, so rootLayout and
                                                                                                                                                // rootConstraintLayout refer to the same view; every
                                                                                                                                                // argument must line up with the constructor's
                                                                                                                                                // order.
                                                                                                                                                return new SelfieCircleCameraBinding(constraintLayout2, linearLayout, linearLayout2, imageButton, incodeButton, constraintLayout, constraintLayout2, find, incodeTextView, frameLayout, imageView, overlayWithHoleImageView, constraintLayout3, constraintLayout4, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10, imageView11, imageView12, imageView13, verifiedByIncode, verifiedByIncodeErrorFeedback, incodeTextView2, guideline, progressBar, incodeLottieAnimationView, incodeTextView3, incodeTextView4, incodeTextView5, incodeTextView6, incodeTextView7, incodeTextView8);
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
                    }
                }
            }
        }
        // Reached only after a required lookup fails. For example, if R.id.tvFeedback is absent, i
        // still equals that ID, and getResourceName appends its package:type/entry name to the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
