package com.telrofen.welcome_obf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telrofen.welcome_obf.ViewBindingSupport.ViewBinding;
import com.telrofen.welcome_obf.ViewBindingSupport.ViewFinder;
import com.telrofen.welcome_sdk.AppResources.ViewIds;
import com.telrofen.welcome_sdk.AppResources.layout;
import com.telrofen.welcome_sdk.views.IncodeDividerView;
import com.telrofen.welcome_sdk.views.IncodeTextView;

/**
 * Holds the views of the AES screen. All twenty looked-up views, including the included upload
 * layout, must be present, or inflate throws.
 */
public final class AesActivityBinding implements ViewBinding {
	public final Button btnContinue;
	public final Button btnContinueAndFinish;
	public final CheckBox checkBoxSignGenerateCert;
	public final CheckBox checkBoxSignLegalBinding;
	public final CheckBox checkBoxTermsAndConditions;
	private IncodeDividerView divider;
	public final ConstraintLayout failLayout;
	private ImageView imgFail;
	private ImageView imgSuccess;
	public final LinearLayout loadingLayout;
	private ProgressBar progressBar;
	public final RecyclerView rvDocuments;
	public final ConstraintLayout rootLayout;
	public final ScrollView signatureLayout;
	public final ConstraintLayout successLayout;
	public final IncodeTextView txtAesConfirmDocumentsListTitle;
	public final IncodeTextView txtAesConfirmTitle;
	private IncodeTextView txtAesFail;
	private IncodeTextView txtAesSuccess;
	public final IncodeTextView txtSigning;
	/**
	 * A nested binding built from the included upload layout rather than a single widget.
	 */
	public final UploadLayoutBinding uploadLayout;

	/**
	 * The root is passed separately and stored in rootLayout. The remaining arguments must follow
	 * the same order as the lookups in inflate.
	 */
	private AesActivityBinding(ConstraintLayout root, Button btnContinue, Button btnContinueAndFinish, CheckBox checkBoxSignGenerateCert, CheckBox checkBoxSignLegalBinding, CheckBox checkBoxTermsAndConditions, IncodeDividerView divider, ConstraintLayout failLayout, ImageView imgFail, ImageView imgSuccess, LinearLayout loadingLayout, ProgressBar progressBar, RecyclerView rvDocuments, ScrollView signatureLayout, ConstraintLayout successLayout, IncodeTextView txtAesConfirmDocumentsListTitle, IncodeTextView txtAesConfirmTitle, IncodeTextView txtAesFail, IncodeTextView txtAesSuccess, IncodeTextView txtSigning, UploadLayoutBinding uploadLayout) {
		this.rootLayout = root;
		this.btnContinue = btnContinue;
		this.btnContinueAndFinish = btnContinueAndFinish;
		this.checkBoxSignGenerateCert = checkBoxSignGenerateCert;
		this.checkBoxSignLegalBinding = checkBoxSignLegalBinding;
		this.checkBoxTermsAndConditions = checkBoxTermsAndConditions;
		this.divider = divider;
		this.failLayout = failLayout;
		this.imgFail = imgFail;
		this.imgSuccess = imgSuccess;
		this.loadingLayout = loadingLayout;
		this.progressBar = progressBar;
		this.rvDocuments = rvDocuments;
		this.signatureLayout = signatureLayout;
		this.successLayout = successLayout;
		this.txtAesConfirmDocumentsListTitle = txtAesConfirmDocumentsListTitle;
		this.txtAesConfirmTitle = txtAesConfirmTitle;
		this.txtAesFail = txtAesFail;
		this.txtAesSuccess = txtAesSuccess;
		this.txtSigning = txtSigning;
		this.uploadLayout = uploadLayout;
	}

	@Override
	public final View getRoot() {
		return rootLayout;
	}

	public static AesActivityBinding inflate(LayoutInflater inflater) {
		// Inflated with a null parent and not attached, so the caller must attach the returned
		// root.
		View view = inflater.inflate(layout.onboard_sdk_activity_aes, null, false);
		// Each lookup overwrites id before it searches, so when the chain stops, id names the
		// first missing view. Reordering the lookups changes which view is reported when several
		// are missing.
		int id = ViewIds.btnContinue;
		Button btnContinue = (Button) ViewFinder.findView(view, id);
		if(btnContinue != null){
			id = ViewIds.btnContinueAndFinish;
			Button btnContinueAndFinish = (Button) ViewFinder.findView(view, id);
			if(btnContinueAndFinish != null){
				id = ViewIds.checkBoxSignGenerateCert;
				CheckBox checkBoxSignGenerateCert = (CheckBox) ViewFinder.findView(view, id);
				if(checkBoxSignGenerateCert != null){
					id = ViewIds.checkBoxSignLegalBinding;
					CheckBox checkBoxSignLegalBinding = (CheckBox) ViewFinder.findView(view, id);
					if(checkBoxSignLegalBinding != null){
						id = ViewIds.checkBoxTermsAndConditions;
						CheckBox checkBoxTermsAndConditions = (CheckBox) ViewFinder.findView(view, id);
						if(checkBoxTermsAndConditions != null){
							id = ViewIds.divider;
							IncodeDividerView divider = (IncodeDividerView) ViewFinder.findView(view, id);
							if(divider != null){
								// Several IDs here are snake_case (fail_layout, loading_layout,
								// signature_layout, success_layout, upload_layout), while the
								// matching fields are camelCase. Rename them in the layout, not
								// just in the field.
								id = ViewIds.fail_layout;
								ConstraintLayout failLayout = (ConstraintLayout) ViewFinder.findView(view, id);
								if(failLayout != null){
									id = ViewIds.imgFail;
									ImageView imgFail = (ImageView) ViewFinder.findView(view, id);
									if(imgFail != null){
										id = ViewIds.imgSuccess;
										ImageView imgSuccess = (ImageView) ViewFinder.findView(view, id);
										if(imgSuccess != null){
											id = ViewIds.loading_layout;
											LinearLayout loadingLayout = (LinearLayout) ViewFinder.findView(view, id);
											if(loadingLayout != null){
												id = ViewIds.progressBar;
												ProgressBar progressBar = (ProgressBar) ViewFinder.findView(view, id);
												if(progressBar != null){
													id = ViewIds.rvDocuments;
													RecyclerView rvDocuments = (RecyclerView) ViewFinder.findView(view, id);
													if(rvDocuments != null){
														id = ViewIds.signature_layout;
														ScrollView signatureLayout = (ScrollView) ViewFinder.findView(view, id);
														if(signatureLayout != null){
															id = ViewIds.success_layout;
															ConstraintLayout successLayout = (ConstraintLayout) ViewFinder.findView(view, id);
															if(successLayout != null){
																id = ViewIds.txtAesConfirmDocumentsListTitle;
																IncodeTextView txtAesConfirmDocumentsListTitle = (IncodeTextView) ViewFinder.findView(view, id);
																if(txtAesConfirmDocumentsListTitle != null){
																	id = ViewIds.txtAesConfirmTitle;
																	IncodeTextView txtAesConfirmTitle = (IncodeTextView) ViewFinder.findView(view, id);
																	if(txtAesConfirmTitle != null){
																		id = ViewIds.txtAesFail;
																		IncodeTextView txtAesFail = (IncodeTextView) ViewFinder.findView(view, id);
																		if(txtAesFail != null){
																			id = ViewIds.txtAesSuccess;
																			IncodeTextView txtAesSuccess = (IncodeTextView) ViewFinder.findView(view, id);
																			if(txtAesSuccess != null){
																				id = ViewIds.txtSigning;
																				IncodeTextView txtSigning = (IncodeTextView) ViewFinder.findView(view, id);
																				if(txtSigning != null){
																					id = ViewIds.upload_layout;
																					// Found as a plain View, then wrapped by
																					// UploadLayoutBinding.bind in the constructor call
																					// below.
																					View uploadLayout = ViewFinder.findView(view, id);
																					if(uploadLayout != null){
																						// The cast assumes the root is a ConstraintLayout; a
																						// layout with another root type throws
																						// ClassCastException here.
																						return new AesActivityBinding(
																							(ConstraintLayout) view, 
																							btnContinue, 
																							btnContinueAndFinish, 
																							checkBoxSignGenerateCert, 
																							checkBoxSignLegalBinding, 
																							checkBoxTermsAndConditions, 
																							divider, 
																							failLayout, 
																							imgFail, 
																							imgSuccess, 
																							loadingLayout, 
																							progressBar, 
																							rvDocuments, 
																							signatureLayout, 
																							successLayout, 
																							txtAesConfirmDocumentsListTitle, 
																							txtAesConfirmTitle, 
																							txtAesFail, 
																							txtAesSuccess, 
																							txtSigning, 
																							UploadLayoutBinding.bind(uploadLayout));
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
		// Reached only when some lookup returned null. getResourceName gives the full form
		// package:id/name, for example ending in id/progressBar when that view is absent.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
