/*
 * View binding for the circular selfie camera layout. inflate inflates the layout without a parent
 * and looks up each child by id in a fixed order. The first required view that is missing stops
 * the search and raises an error that names its id. Two lookups are not checked, so those fields
 * can be null. The constructor only stores references, and getRoot hands back the inflated
 * ConstraintLayout.
 */
package com.telrofen.welcome_obf;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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

/**
 * Instances come only from inflate, because the constructor is private; each one holds the views
 * of a single inflated layout.
 */
public final class SelfieCameraBinding implements ViewBinding {

	public final IncodeButton btnShutter;

	/**
	 * Bound from the id camera_preview; private, so only this class can reach it.
	 */
	private FrameLayout cameraPreview;

	public final OverlayWithHoleImageView circularCameraOverlay;

	public final IncodeLottieAnimationView tutorialAnimationView;

	public final IncodeTextView tvFeedback;

	public final ImageView ivSelfieLogoTop;

	/**
	 * Looked up without a null check, so it is null when the layout has no progressBar view.
	 */
	public final ProgressBar progressBar;

	/**
	 * Typed as plain View, so any view class under camera_lid_background is accepted without a
	 * cast.
	 */
	private View cameraLidBackground;

	public final ImageView ivBaseGrayCircleCameraOutline;

	public final ImageView ivGetReadyCameraOutline;

	/**
	 * Bound from the id camera_lid_text.
	 */
	public final IncodeTextView cameraLidText;

	/**
	 * Private container bound from the id bgSpoofWarning; it is the first view inflate requires.
	 */
	private LinearLayout bgSpoofWarning;

	public final IncodeButton btnTryAgain;

	public final LinearLayout bottomContainer;

	public final ConstraintLayout errorFeedbackView;

	/**
	 * Bound from the id onboard_sdk_guideline, whose name differs from the field name.
	 */
	public final Guideline onboardGuideline;

	/**
	 * Private and possibly null, because inflate does not check this lookup.
	 */
	private ImageView ivDetectingCameraOutline;

	public final ImageView ivTitleIcon;

	public final IncodeTextView tvAttemptsRemaining;

	public final IncodeTextView tvScanFailedTitle;

	public final ImageView circleMainAnchor;

	public final ImageView ivFailCameraOutline;

	public final IncodeTextView manualCaptureInstructions;

	public final ConstraintLayout errorFeedbackViewContent;

	public final IncodeTextView tvCustom;

	public final ImageView ivLogoTop;

	public final IncodeTextView tvScanFailedHint;

	public final IncodeTextView txtTopMessage;

	public final ImageView ivSuccessCameraOutline;

	/**
	 * Private text view bound from the id txtSpoofWarning; it must be present for inflate to
	 * succeed.
	 */
	private IncodeTextView txtSpoofWarning;

	public final ImageView ivGrayCircleCameraOutline;

	public final ImageView ivOvalFaceFrame;

	public final ImageView ivOvalFaceFrameDarkOverlay;

	/**
	 * Holds the same ConstraintLayout object as root, because inflate passes the inflated view for
	 * both.
	 */
	private ConstraintLayout rootLayout;

	/**
	 * Parameters are positional, so their order must match the argument list in inflate exactly,
	 * or views get stored in the wrong fields. Swapping two arguments of the same type would not
	 * fail at compile time.
	 */
	private SelfieCameraBinding(ConstraintLayout root, LinearLayout bgSpoofWarning, LinearLayout bottomContainer, IncodeButton btnShutter, IncodeButton btnTryAgain, ConstraintLayout rootLayout, View cameraLidBackground, IncodeTextView cameraLidText, FrameLayout cameraPreview, ImageView circleMainAnchor, OverlayWithHoleImageView circularCameraOverlay, ConstraintLayout errorFeedbackView, ConstraintLayout errorFeedbackViewContent, ImageView ivBaseGrayCircleCameraOutline, ImageView ivDetectingCameraOutline, ImageView ivFailCameraOutline, ImageView ivGetReadyCameraOutline, ImageView ivGrayCircleCameraOutline, ImageView ivLogoTop, ImageView ivOvalFaceFrame, ImageView ivOvalFaceFrameDarkOverlay, ImageView ivSelfieLogoTop, ImageView ivSuccessCameraOutline, ImageView ivTitleIcon, IncodeTextView manualCaptureInstructions, Guideline onboardGuideline, ProgressBar progressBar, IncodeLottieAnimationView tutorialAnimationView, IncodeTextView tvAttemptsRemaining, IncodeTextView tvCustom, IncodeTextView tvFeedback, IncodeTextView tvScanFailedHint, IncodeTextView tvScanFailedTitle, IncodeTextView txtSpoofWarning, IncodeTextView txtTopMessage){
		this.root = root;
		this.bgSpoofWarning = bgSpoofWarning;
		this.bottomContainer = bottomContainer;
		this.btnShutter = btnShutter;
		this.btnTryAgain = btnTryAgain;
		this.rootLayout = rootLayout;
		this.cameraLidBackground = cameraLidBackground;
		this.cameraLidText = cameraLidText;
		this.cameraPreview = cameraPreview;
		this.circleMainAnchor = circleMainAnchor;
		this.circularCameraOverlay = circularCameraOverlay;
		this.errorFeedbackView = errorFeedbackView;
		this.errorFeedbackViewContent = errorFeedbackViewContent;
		this.ivBaseGrayCircleCameraOutline = ivBaseGrayCircleCameraOutline;
		this.ivDetectingCameraOutline = ivDetectingCameraOutline;
		this.ivFailCameraOutline = ivFailCameraOutline;
		this.ivGetReadyCameraOutline = ivGetReadyCameraOutline;
		this.ivGrayCircleCameraOutline = ivGrayCircleCameraOutline;
		this.ivLogoTop = ivLogoTop;
		this.ivOvalFaceFrame = ivOvalFaceFrame;
		this.ivOvalFaceFrameDarkOverlay = ivOvalFaceFrameDarkOverlay;
		this.ivSelfieLogoTop = ivSelfieLogoTop;
		this.ivSuccessCameraOutline = ivSuccessCameraOutline;
		this.ivTitleIcon = ivTitleIcon;
		this.manualCaptureInstructions = manualCaptureInstructions;
		this.onboardGuideline = onboardGuideline;
		this.progressBar = progressBar;
		this.tutorialAnimationView = tutorialAnimationView;
		this.tvAttemptsRemaining = tvAttemptsRemaining;
		this.tvCustom = tvCustom;
		this.tvFeedback = tvFeedback;
		this.tvScanFailedHint = tvScanFailedHint;
		this.tvScanFailedTitle = tvScanFailedTitle;
		this.txtSpoofWarning = txtSpoofWarning;
		this.txtTopMessage = txtTopMessage;
	}

	/**
	 * Passes null as parent with attachToRoot false, so the view comes back detached and the
	 * caller must add it to a window or container.
	 */
	public static SelfieCameraBinding inflate(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.onboard_sdk_activity_selfie_circle_camera_v1, null, false);
		// id of the view being looked up, reported if it is missing
		int id = R.id.bgSpoofWarning;
		// Each cast assumes the id's view has this class; a view of another class throws
		// ClassCastException instead of the missing-view error.
		LinearLayout bgSpoofWarning = (LinearLayout) ViewBindings.findChildViewById(view, id);
		// Each nested check runs only after the one before it succeeds, so the id reported on
		// failure is always the first missing required view in this order.
		if (bgSpoofWarning != null) {
			id = R.id.bottomContainer;
			LinearLayout bottomContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
			if (bottomContainer != null) {
				id = R.id.btnShutter;
				IncodeButton btnShutter = (IncodeButton) ViewBindings.findChildViewById(view, id);
				if (btnShutter != null) {
					id = R.id.btnTryAgain;
					IncodeButton btnTryAgain = (IncodeButton) ViewBindings.findChildViewById(view, id);
					if (btnTryAgain != null) {
						// The inflated view is itself the root, so it needs no lookup and leaves
						// id unchanged; a root that is not a ConstraintLayout throws
						// ClassCastException.
						ConstraintLayout rootLayout = (ConstraintLayout) view;
						id = R.id.camera_lid_background;
						// No cast is applied here, so only the presence of camera_lid_background
						// is required.
						View cameraLidBackground = ViewBindings.findChildViewById(view, id);
						if (cameraLidBackground != null) {
							id = R.id.camera_lid_text;
							IncodeTextView cameraLidText = (IncodeTextView) ViewBindings.findChildViewById(view, id);
							if (cameraLidText != null) {
								id = R.id.camera_preview;
								FrameLayout cameraPreview = (FrameLayout) ViewBindings.findChildViewById(view, id);
								if (cameraPreview != null) {
									id = R.id.circleMainAnchor;
									ImageView circleMainAnchor = (ImageView) ViewBindings.findChildViewById(view, id);
									if (circleMainAnchor != null) {
										id = R.id.circularCameraOverlay;
										// Must be the custom overlay class, not a plain ImageView,
										// for the cast to pass.
										OverlayWithHoleImageView circularCameraOverlay = (OverlayWithHoleImageView) ViewBindings.findChildViewById(view, id);
										if (circularCameraOverlay != null) {
											id = R.id.errorFeedbackView;
											ConstraintLayout errorFeedbackView = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
											if (errorFeedbackView != null) {
												id = R.id.errorFeedbackViewContent;
												ConstraintLayout errorFeedbackViewContent = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
												if (errorFeedbackViewContent != null) {
													id = R.id.ivBaseGrayCircleCameraOutline;
													ImageView ivBaseGrayCircleCameraOutline = (ImageView) ViewBindings.findChildViewById(view, id);
													if (ivBaseGrayCircleCameraOutline != null) {
														// Not assigned to id and not null-checked, so a
														// missing ivDetectingCameraOutline yields a null
														// field rather than an error.
														ImageView ivDetectingCameraOutline = (ImageView) ViewBindings.findChildViewById(view, R.id.ivDetectingCameraOutline);
														id = R.id.ivFailCameraOutline;
														ImageView ivFailCameraOutline = (ImageView) ViewBindings.findChildViewById(view, id);
														if (ivFailCameraOutline != null) {
															id = R.id.ivGetReadyCameraOutline;
															ImageView ivGetReadyCameraOutline = (ImageView) ViewBindings.findChildViewById(view, id);
															if (ivGetReadyCameraOutline != null) {
																id = R.id.ivGrayCircleCameraOutline;
																ImageView ivGrayCircleCameraOutline = (ImageView) ViewBindings.findChildViewById(view, id);
																if (ivGrayCircleCameraOutline != null) {
																	id = R.id.ivLogoTop;
																	ImageView ivLogoTop = (ImageView) ViewBindings.findChildViewById(view, id);
																	if (ivLogoTop != null) {
																		id = R.id.ivOvalFaceFrame;
																		ImageView ivOvalFaceFrame = (ImageView) ViewBindings.findChildViewById(view, id);
																		if (ivOvalFaceFrame != null) {
																			id = R.id.ivOvalFaceFrameDarkOverlay;
																			ImageView ivOvalFaceFrameDarkOverlay = (ImageView) ViewBindings.findChildViewById(view, id);
																			if (ivOvalFaceFrameDarkOverlay != null) {
																				id = R.id.ivSelfieLogoTop;
																				ImageView ivSelfieLogoTop = (ImageView) ViewBindings.findChildViewById(view, id);
																				if (ivSelfieLogoTop != null) {
																					id = R.id.ivSuccessCameraOutline;
																					ImageView ivSuccessCameraOutline = (ImageView) ViewBindings.findChildViewById(view, id);
																					if (ivSuccessCameraOutline != null) {
																						id = R.id.ivTitleIcon;
																						ImageView ivTitleIcon = (ImageView) ViewBindings.findChildViewById(view, id);
																						if (ivTitleIcon != null) {
																							id = R.id.manualCaptureInstructions;
																							IncodeTextView manualCaptureInstructions = (IncodeTextView) ViewBindings.findChildViewById(view, id);
																							if (manualCaptureInstructions != null) {
																								id = R.id.onboard_sdk_guideline;
																								// Looked up by onboard_sdk_guideline, so a mismatch
																								// between that id and the field name never triggers
																								// the error.
																								Guideline onboardGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
																								if (onboardGuideline != null) {
																									// Like ivDetectingCameraOutline, this lookup skips
																									// id and the null check, so progressBar may be
																									// stored as null.
																									ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
																									id = R.id.tutorialAnimationView;
																									// Must be the custom Lottie view class for the cast
																									// to succeed.
																									IncodeLottieAnimationView tutorialAnimationView = (IncodeLottieAnimationView) ViewBindings.findChildViewById(view, id);
																									if (tutorialAnimationView != null) {
																										id = R.id.tvAttemptsRemaining;
																										IncodeTextView tvAttemptsRemaining = (IncodeTextView) ViewBindings.findChildViewById(view, id);
																										if (tvAttemptsRemaining != null) {
																											id = R.id.tvCustom;
																											IncodeTextView tvCustom = (IncodeTextView) ViewBindings.findChildViewById(view, id);
																											if (tvCustom != null) {
																												id = R.id.tvFeedback;
																												IncodeTextView tvFeedback = (IncodeTextView) ViewBindings.findChildViewById(view, id);
																												if (tvFeedback != null) {
																													id = R.id.tvScanFailedHint;
																													IncodeTextView tvScanFailedHint = (IncodeTextView) ViewBindings.findChildViewById(view, id);
																													if (tvScanFailedHint != null) {
																														id = R.id.tvScanFailedTitle;
																														IncodeTextView tvScanFailedTitle = (IncodeTextView) ViewBindings.findChildViewById(view, id);
																														if (tvScanFailedTitle != null) {
																															id = R.id.txtSpoofWarning;
																															IncodeTextView txtSpoofWarning = (IncodeTextView) ViewBindings.findChildViewById(view, id);
																															if (txtSpoofWarning != null) {
																																id = R.id.txtTopMessage;
																																// Last required lookup; when it is found, every
																																// required view is present.
																																IncodeTextView txtTopMessage = (IncodeTextView) ViewBindings.findChildViewById(view, id);
																																if (txtTopMessage != null) {
																																	// rootLayout appears twice because the constructor
																																	// takes the root and the rootLayout field
																																	// separately, and both refer to the inflated view.
																																	return new SelfieCameraBinding(rootLayout, bgSpoofWarning, bottomContainer, btnShutter, btnTryAgain, rootLayout, cameraLidBackground, cameraLidText, cameraPreview, circleMainAnchor, circularCameraOverlay, errorFeedbackView, errorFeedbackViewContent, ivBaseGrayCircleCameraOutline, ivDetectingCameraOutline, ivFailCameraOutline, ivGetReadyCameraOutline, ivGrayCircleCameraOutline, ivLogoTop, ivOvalFaceFrame, ivOvalFaceFrameDarkOverlay, ivSelfieLogoTop, ivSuccessCameraOutline, ivTitleIcon, manualCaptureInstructions, onboardGuideline, progressBar, tutorialAnimationView, tvAttemptsRemaining, tvCustom, tvFeedback, tvScanFailedHint, tvScanFailedTitle, txtSpoofWarning, txtTopMessage);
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
		// Reached only when a required lookup returned null. For example, if btnTryAgain is
		// missing, id still holds R.id.btnTryAgain, and its resource name is reported.
		// getResourceName throws Resources.NotFoundException for an id it cannot resolve.
		String string = view.getResources().getResourceName(id);
		// The message is the fixed prefix followed by the full resource name, such as
		// package:id/btnTryAgain.
		NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(string));
		throw e;
	}

	/**
	 * Returns the inflated layout, so callers can set it as content or attach it to a container.
	 */
	@Override
	public final View getRoot() {
		return root;
	}

	/**
	 * Set by the constructor to the inflated ConstraintLayout and never reassigned.
	 */
	public final ConstraintLayout root;

}
