/*
 * Binds the onboard_sdk_activity_aes layout to typed fields: two continue buttons, three consent
 * check boxes, a document list, loading, success and fail panels, signing text and an embedded
 * upload section. inflate looks up twenty required descendants one by one in a fixed order. Only
 * when all are found does it hand them to the private constructor; the first missing one aborts
 * with an exception that names its ID. The upload section gets its own UploadLayoutBinding, so its
 * children are reached through uploadLayout and not through fields here.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeDividerView;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class AesActivityBinding implements ViewBinding {
	public final Button btnContinue;
	public final Button btnContinueAndFinish;
	public final CheckBox checkBoxSignGenerateCert;
	public final CheckBox checkBoxSignLegalBinding;
	public final CheckBox checkBoxTermsAndConditions;
	/**
	 * Private views such as this one are held only by the binding, yet inflate still requires
	 * them. Removing one from the layout breaks inflation even though no caller reads it.
	 */
	private IncodeDividerView divider;
	public final ConstraintLayout failLayout;
	private ImageView imgFail;
	private ImageView imgSuccess;
	public final LinearLayout loadingLayout;
	private ProgressBar progressBar;
	public final RecyclerView rvDocuments;
	/**
	 * Root of the inflated tree and what getRoot returns, so it is the view an activity installs
	 * as its content.
	 */
	public final ConstraintLayout rootLayout;
	public final ScrollView signatureLayout;
	public final ConstraintLayout successLayout;
	public final IncodeTextView txtAesConfirmDocumentsListTitle;
	public final IncodeTextView txtAesConfirmTitle;
	private IncodeTextView txtAesFail;
	private IncodeTextView txtAesSuccess;
	public final IncodeTextView txtSigning;
	/**
	 * Nested binding for the included upload section, built from the view found under
	 * R.id.upload_layout.
	 */
	public final UploadLayoutBinding uploadLayout;

	/**
	 * Several parameters share a type, such as the three CheckBoxes and the ConstraintLayouts. The
	 * argument order in inflate must therefore match this list, because the compiler will not flag
	 * two swapped arguments of the same type.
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
		// Inflated with no parent and attachToRoot false, so nothing is attached here; the root's
		// layout_* attributes take effect only once the caller attaches getRoot().
		View view = inflater.inflate(R.layout.onboard_sdk_activity_aes, null, false);
		// id tracks the lookup in progress. When a lookup returns null, the nested ifs fall
		// through with id still set to that resource, so the message names the first missing view.
		// Example: if checkBoxSignLegalBinding is absent, every lookup after it is skipped and the
		// exception reads "Missing required view with ID: …:id/checkBoxSignLegalBinding".
		int id = R.id.btnContinue;
		// findChildViewById searches the descendants of view. The cast assumes the layout declares
		// this ID on a Button; a different widget type raises a ClassCastException and not the
		// missing-view error.
		Button btnContinue = (Button) ViewBindings.findChildViewById(view, id);
		if(btnContinue != null){
			id = R.id.btnContinueAndFinish;
			Button btnContinueAndFinish = (Button) ViewBindings.findChildViewById(view, id);
			if(btnContinueAndFinish != null){
				id = R.id.checkBoxSignGenerateCert;
				CheckBox checkBoxSignGenerateCert = (CheckBox) ViewBindings.findChildViewById(view, id);
				if(checkBoxSignGenerateCert != null){
					id = R.id.checkBoxSignLegalBinding;
					CheckBox checkBoxSignLegalBinding = (CheckBox) ViewBindings.findChildViewById(view, id);
					if(checkBoxSignLegalBinding != null){
						id = R.id.checkBoxTermsAndConditions;
						CheckBox checkBoxTermsAndConditions = (CheckBox) ViewBindings.findChildViewById(view, id);
						if(checkBoxTermsAndConditions != null){
							id = R.id.divider;
							IncodeDividerView divider = (IncodeDividerView) ViewBindings.findChildViewById(view, id);
							if(divider != null){
								// Layout IDs here are snake_case (fail_layout, loading_layout,
								// signature_layout, success_layout, upload_layout) while the
								// fields are camelCase, so renaming either side needs the matching
								// change in this chain.
								id = R.id.fail_layout;
								ConstraintLayout failLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
								if(failLayout != null){
									id = R.id.imgFail;
									ImageView imgFail = (ImageView) ViewBindings.findChildViewById(view, id);
									if(imgFail != null){
										id = R.id.imgSuccess;
										ImageView imgSuccess = (ImageView) ViewBindings.findChildViewById(view, id);
										if(imgSuccess != null){
											id = R.id.loading_layout;
											LinearLayout loadingLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
											if(loadingLayout != null){
												id = R.id.progressBar;
												ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
												if(progressBar != null){
													id = R.id.rvDocuments;
													RecyclerView rvDocuments = (RecyclerView) ViewBindings.findChildViewById(view, id);
													if(rvDocuments != null){
														id = R.id.signature_layout;
														ScrollView signatureLayout = (ScrollView) ViewBindings.findChildViewById(view, id);
														if(signatureLayout != null){
															id = R.id.success_layout;
															ConstraintLayout successLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
															if(successLayout != null){
																id = R.id.txtAesConfirmDocumentsListTitle;
																IncodeTextView txtAesConfirmDocumentsListTitle = (IncodeTextView) ViewBindings.findChildViewById(view, id);
																if(txtAesConfirmDocumentsListTitle != null){
																	id = R.id.txtAesConfirmTitle;
																	IncodeTextView txtAesConfirmTitle = (IncodeTextView) ViewBindings.findChildViewById(view, id);
																	if(txtAesConfirmTitle != null){
																		id = R.id.txtAesFail;
																		IncodeTextView txtAesFail = (IncodeTextView) ViewBindings.findChildViewById(view, id);
																		if(txtAesFail != null){
																			id = R.id.txtAesSuccess;
																			IncodeTextView txtAesSuccess = (IncodeTextView) ViewBindings.findChildViewById(view, id);
																			if(txtAesSuccess != null){
																				id = R.id.txtSigning;
																				IncodeTextView txtSigning = (IncodeTextView) ViewBindings.findChildViewById(view, id);
																				if(txtSigning != null){
																					id = R.id.upload_layout;
																					// Fetched as a plain View because an included
																					// layout's root is bound separately;
																					// UploadLayoutBinding.bind below resolves the
																					// children of that section.
																					View uploadLayout = ViewBindings.findChildViewById(view, id);
																					if(uploadLayout != null){
																						// The root cast assumes the layout's top element is
																						// a ConstraintLayout.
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
		// The inflated view's Resources turn the numeric ID into a "package:type/entry" name for
		// the message.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
