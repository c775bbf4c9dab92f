package com.telrofen.welcome_obf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_obf.ViewBindingSupport.ViewBinding;
import com.telrofen.welcome_obf.ViewBindingSupport.ViewFinder;
import com.telrofen.welcome_sdk.AppResources.ViewIds;
import com.telrofen.welcome_sdk.AppResources.layout;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

/**
 * Holds the views of the biometric consent screen; all seven looked-up views must be present.
 */
public final class BiometricConsentBinding implements ViewBinding {
	public final IncodeButton btnCancel;
	public final IncodeButton btnContinue;
	public final CheckBox checkBoxSign;
	private LinearLayout consentContainer;
	public final ConstraintLayout rootLayout;
	private ScrollView scrollContent;
	private IncodeTextView textViewDesc;
	public final IncodeTextView textViewTitle;

	private BiometricConsentBinding(ConstraintLayout root, IncodeButton btnCancel, IncodeButton btnContinue, CheckBox checkBoxSign, LinearLayout consentContainer, ScrollView scrollContent, IncodeTextView textViewDesc, IncodeTextView textViewTitle) {
		this.rootLayout = root;
		this.btnCancel = btnCancel;
		this.btnContinue = btnContinue;
		this.checkBoxSign = checkBoxSign;
		this.consentContainer = consentContainer;
		this.scrollContent = scrollContent;
		this.textViewDesc = textViewDesc;
		this.textViewTitle = textViewTitle;
	}

	@Override
	public final View getRoot() {
		return rootLayout;
	}

	public static BiometricConsentBinding inflate(LayoutInflater inflater) {
		// Inflated with a null parent and not attached, so the caller attaches the root itself.
		View view = inflater.inflate(layout.onboard_sdk_activity_biometric_consent, null, false);
		// Views are looked up in field order. id tracks the current lookup, so the exception names
		// the first view absent from the layout.
		int id = ViewIds.btnCancel;
		IncodeButton btnCancel = (IncodeButton) ViewFinder.findView(view, id);
		if(btnCancel != null){
			id = ViewIds.btnContinue;
			IncodeButton btnContinue = (IncodeButton) ViewFinder.findView(view, id);
			if(btnContinue != null){
				id = ViewIds.checkBoxSign;
				CheckBox checkBoxSign = (CheckBox) ViewFinder.findView(view, id);
				if(checkBoxSign != null){
					id = ViewIds.consentContainer;
					LinearLayout consentContainer = (LinearLayout) ViewFinder.findView(view, id);
					if(consentContainer != null){
						id = ViewIds.scrollContent;
						ScrollView scrollContent = (ScrollView) ViewFinder.findView(view, id);
						if(scrollContent != null){
							id = ViewIds.textViewDesc;
							IncodeTextView textViewDesc = (IncodeTextView) ViewFinder.findView(view, id);
							if(textViewDesc != null){
								id = ViewIds.textViewTitle;
								IncodeTextView textViewTitle = (IncodeTextView) ViewFinder.findView(view, id);
								if(textViewTitle != null){
									// The cast assumes the root is a ConstraintLayout; any other
									// root type throws ClassCastException here.
									return new BiometricConsentBinding((ConstraintLayout) view, btnCancel, btnContinue, checkBoxSign, consentContainer, scrollContent, textViewDesc, textViewTitle);
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returns null. It throws with the resource name instead of
		// returning a partial binding.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
