package com.telrofen.welcome_obf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.telrofen.welcome_sdk.AppResources;
import com.telrofen.welcome_sdk.commons.ui.IncodeLottieAnimationView;
import com.telrofen.welcome_sdk.commons.ui.OverlayWithHoleImageView;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

/**
 * Holds a reference to every view of the selfie circle camera layout. Only inflate builds it, so
 * every non-private field except ivDetectingCameraOutline and progressBar is non-null.
 */
public final class SelfieCameraBinding implements BindingSupport.ViewBinding {

	public final IncodeButton btnShutter;

	private FrameLayout cameraPreview;

	public final OverlayWithHoleImageView circularCameraOverlay;

	public final IncodeLottieAnimationView tutorialAnimationView;

	public final IncodeTextView tvFeedback;

	public final ImageView ivSelfieLogoTop;

	/**
	 * May be null; see inflate.
	 */
	public final ProgressBar progressBar;

	private View cameraLidBackground;

	public final ImageView ivBaseGrayCircleCameraOutline;

	public final ImageView ivGetReadyCameraOutline;

	public final IncodeTextView cameraLidText;

	private LinearLayout bgSpoofWarning;

	public final IncodeButton btnTryAgain;

	public final LinearLayout bottomContainer;

	public final ConstraintLayout errorFeedbackView;

	public final Guideline onboardGuideline;

	/**
	 * May be null; see inflate.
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

	private IncodeTextView txtSpoofWarning;

	public final ImageView ivGrayCircleCameraOutline;

	public final ImageView ivOvalFaceFrame;

	public final ImageView ivOvalFaceFrameDarkOverlay;

	private ConstraintLayout rootLayout;

	/**
	 * Arguments are stored as given, without checks; inflate is the only caller and supplies the
	 * null checks.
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

	public static SelfieCameraBinding inflate(LayoutInflater inflater) {
		// Inflated with no parent and not attached, so the caller must add getRoot() to a view
		// hierarchy itself.
		View view = inflater.inflate(AppResources.layout.onboard_sdk_activity_selfie_circle_camera_v1, null, false);
		// id of the view being looked up, reported if it is missing
		int id = AppResources.ViewIds.bgSpoofWarning;
		// A view found under the right id but of another class throws ClassCastException at this
		// cast, not the missing-view error.
		LinearLayout bgSpoofWarning = (LinearLayout) BindingSupport.ViewBindings.findChildViewById(view, id);
		if (bgSpoofWarning != null) {
			id = AppResources.ViewIds.bottomContainer;
			LinearLayout bottomContainer = (LinearLayout) BindingSupport.ViewBindings.findChildViewById(view, id);
			if (bottomContainer != null) {
				id = AppResources.ViewIds.btnShutter;
				IncodeButton btnShutter = (IncodeButton) BindingSupport.ViewBindings.findChildViewById(view, id);
				if (btnShutter != null) {
					id = AppResources.ViewIds.btnTryAgain;
					IncodeButton btnTryAgain = (IncodeButton) BindingSupport.ViewBindings.findChildViewById(view, id);
					if (btnTryAgain != null) {
						// The inflated root itself must be a ConstraintLayout. Any other root type
						// fails here with ClassCastException, not with the missing-view error.
						ConstraintLayout rootLayout = (ConstraintLayout) view;
						id = AppResources.ViewIds.camera_lid_background;
						View cameraLidBackground = BindingSupport.ViewBindings.findChildViewById(view, id);
						if (cameraLidBackground != null) {
							id = AppResources.ViewIds.camera_lid_text;
							IncodeTextView cameraLidText = (IncodeTextView) BindingSupport.ViewBindings.findChildViewById(view, id);
							if (cameraLidText != null) {
								id = AppResources.ViewIds.camera_preview;
								FrameLayout cameraPreview = (FrameLayout) BindingSupport.ViewBindings.findChildViewById(view, id);
								if (cameraPreview != null) {
									id = AppResources.ViewIds.circleMainAnchor;
									ImageView circleMainAnchor = (ImageView) BindingSupport.ViewBindings.findChildViewById(view, id);
									if (circleMainAnchor != null) {
										id = AppResources.ViewIds.circularCameraOverlay;
										OverlayWithHoleImageView circularCameraOverlay = (OverlayWithHoleImageView) BindingSupport.ViewBindings.findChildViewById(view, id);
										if (circularCameraOverlay != null) {
											id = AppResources.ViewIds.errorFeedbackView;
											ConstraintLayout errorFeedbackView = (ConstraintLayout) BindingSupport.ViewBindings.findChildViewById(view, id);
											if (errorFeedbackView != null) {
												id = AppResources.ViewIds.errorFeedbackViewContent;
												ConstraintLayout errorFeedbackViewContent = (ConstraintLayout) BindingSupport.ViewBindings.findChildViewById(view, id);
												if (errorFeedbackViewContent != null) {
													id = AppResources.ViewIds.ivBaseGrayCircleCameraOutline;
													ImageView ivBaseGrayCircleCameraOutline = (ImageView) BindingSupport.ViewBindings.findChildViewById(view, id);
													if (ivBaseGrayCircleCameraOutline != null) {
														// ivDetectingCameraOutline is optional. There is no
														// null check and id is not updated, so a layout
														// without it still binds and the field is null.
														ImageView ivDetectingCameraOutline = (ImageView) BindingSupport.ViewBindings.findChildViewById(view, AppResources.ViewIds.ivDetectingCameraOutline);
														id = AppResources.ViewIds.ivFailCameraOutline;
														ImageView ivFailCameraOutline = (ImageView) BindingSupport.ViewBindings.findChildViewById(view, id);
														if (ivFailCameraOutline != null) {
															id = AppResources.ViewIds.ivGetReadyCameraOutline;
															ImageView ivGetReadyCameraOutline = (ImageView) BindingSupport.ViewBindings.findChildViewById(view, id);
															if (ivGetReadyCameraOutline != null) {
																id = AppResources.ViewIds.ivGrayCircleCameraOutline;
																ImageView ivGrayCircleCameraOutline = (ImageView) BindingSupport.ViewBindings.findChildViewById(view, id);
																if (ivGrayCircleCameraOutline != null) {
																	id = AppResources.ViewIds.ivLogoTop;
																	ImageView ivLogoTop = (ImageView) BindingSupport.ViewBindings.findChildViewById(view, id);
																	if (ivLogoTop != null) {
																		id = AppResources.ViewIds.ivOvalFaceFrame;
																		ImageView ivOvalFaceFrame = (ImageView) BindingSupport.ViewBindings.findChildViewById(view, id);
																		if (ivOvalFaceFrame != null) {
																			id = AppResources.ViewIds.ivOvalFaceFrameDarkOverlay;
																			ImageView ivOvalFaceFrameDarkOverlay = (ImageView) BindingSupport.ViewBindings.findChildViewById(view, id);
																			if (ivOvalFaceFrameDarkOverlay != null) {
																				id = AppResources.ViewIds.ivSelfieLogoTop;
																				ImageView ivSelfieLogoTop = (ImageView) BindingSupport.ViewBindings.findChildViewById(view, id);
																				if (ivSelfieLogoTop != null) {
																					id = AppResources.ViewIds.ivSuccessCameraOutline;
																					ImageView ivSuccessCameraOutline = (ImageView) BindingSupport.ViewBindings.findChildViewById(view, id);
																					if (ivSuccessCameraOutline != null) {
																						id = AppResources.ViewIds.ivTitleIcon;
																						ImageView ivTitleIcon = (ImageView) BindingSupport.ViewBindings.findChildViewById(view, id);
																						if (ivTitleIcon != null) {
																							id = AppResources.ViewIds.manualCaptureInstructions;
																							IncodeTextView manualCaptureInstructions = (IncodeTextView) BindingSupport.ViewBindings.findChildViewById(view, id);
																							if (manualCaptureInstructions != null) {
																								id = AppResources.ViewIds.onboard_sdk_guideline;
																								Guideline onboardGuideline = (Guideline) BindingSupport.ViewBindings.findChildViewById(view, id);
																								if (onboardGuideline != null) {
																									// progressBar is optional too, with no null check.
																									// The field may be null and callers must check it
																									// before use.
																									ProgressBar progressBar = (ProgressBar) BindingSupport.ViewBindings.findChildViewById(view, AppResources.ViewIds.progressBar);
																									id = AppResources.ViewIds.tutorialAnimationView;
																									IncodeLottieAnimationView tutorialAnimationView = (IncodeLottieAnimationView) BindingSupport.ViewBindings.findChildViewById(view, id);
																									if (tutorialAnimationView != null) {
																										id = AppResources.ViewIds.tvAttemptsRemaining;
																										IncodeTextView tvAttemptsRemaining = (IncodeTextView) BindingSupport.ViewBindings.findChildViewById(view, id);
																										if (tvAttemptsRemaining != null) {
																											id = AppResources.ViewIds.tvCustom;
																											IncodeTextView tvCustom = (IncodeTextView) BindingSupport.ViewBindings.findChildViewById(view, id);
																											if (tvCustom != null) {
																												id = AppResources.ViewIds.tvFeedback;
																												IncodeTextView tvFeedback = (IncodeTextView) BindingSupport.ViewBindings.findChildViewById(view, id);
																												if (tvFeedback != null) {
																													id = AppResources.ViewIds.tvScanFailedHint;
																													IncodeTextView tvScanFailedHint = (IncodeTextView) BindingSupport.ViewBindings.findChildViewById(view, id);
																													if (tvScanFailedHint != null) {
																														id = AppResources.ViewIds.tvScanFailedTitle;
																														IncodeTextView tvScanFailedTitle = (IncodeTextView) BindingSupport.ViewBindings.findChildViewById(view, id);
																														if (tvScanFailedTitle != null) {
																															id = AppResources.ViewIds.txtSpoofWarning;
																															IncodeTextView txtSpoofWarning = (IncodeTextView) BindingSupport.ViewBindings.findChildViewById(view, id);
																															if (txtSpoofWarning != null) {
																																id = AppResources.ViewIds.txtTopMessage;
																																IncodeTextView txtTopMessage = (IncodeTextView) BindingSupport.ViewBindings.findChildViewById(view, id);
																																if (txtTopMessage != null) {
																																	// The same inflated view is passed twice, as root
																																	// and as rootLayout, so both fields always refer to
																																	// one object.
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
		// Reached only when a required lookup returned null. Each check sets id before its lookup,
		// so id still names the first missing view in check order. For example, a layout lacking
		// btnShutter yields "Missing required view with ID: " followed by that view's resource
		// name.
		String string = view.getResources().getResourceName(id);
		// Missing views are reported as NullPointerException, so callers catching other exception
		// types will not see them.
		NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(string));
		throw e;
	}

	@Override
	public final View getRoot() {
		// Returns the layout root, the same object held in rootLayout.
		return root;
	}

	public final ConstraintLayout root;

}
