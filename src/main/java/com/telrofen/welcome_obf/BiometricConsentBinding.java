/*
 * Binds the biometric consent screen layout: cancel and continue buttons, a sign check box, a
 * consent container inside a scroll view, and title and description text. inflate requires all
 * seven descendants, looked up in a fixed order, and builds the binding only when every lookup
 * succeeds. Otherwise it throws an exception naming the first ID not found. getRoot returns the
 * ConstraintLayout at the top of the layout.
 */
package com.telrofen.welcome_obf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class BiometricConsentBinding implements ViewBinding {
	public final IncodeButton btnCancel;
	public final IncodeButton btnContinue;
	public final CheckBox checkBoxSign;
	/**
	 * Private fields cannot be reached by callers, but inflate still fails if the layout lacks
	 * them.
	 */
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
		// With a null parent nothing is attached here; the caller attaches getRoot(), and the
		// root's layout_* attributes apply only then.
		View view = inflater.inflate(R.layout.onboard_sdk_activity_biometric_consent, null, false);
		// id always holds the ID of the last lookup attempted. If btnContinue were absent, the
		// check-box lookup and all later ones are skipped, and the message names btnContinue.
		int id = R.id.btnCancel;
		IncodeButton btnCancel = (IncodeButton) ViewBindings.findChildViewById(view, id);
		if(btnCancel != null){
			id = R.id.btnContinue;
			IncodeButton btnContinue = (IncodeButton) ViewBindings.findChildViewById(view, id);
			if(btnContinue != null){
				id = R.id.checkBoxSign;
				CheckBox checkBoxSign = (CheckBox) ViewBindings.findChildViewById(view, id);
				if(checkBoxSign != null){
					id = R.id.consentContainer;
					LinearLayout consentContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
					if(consentContainer != null){
						id = R.id.scrollContent;
						ScrollView scrollContent = (ScrollView) ViewBindings.findChildViewById(view, id);
						if(scrollContent != null){
							id = R.id.textViewDesc;
							IncodeTextView textViewDesc = (IncodeTextView) ViewBindings.findChildViewById(view, id);
							if(textViewDesc != null){
								id = R.id.textViewTitle;
								IncodeTextView textViewTitle = (IncodeTextView) ViewBindings.findChildViewById(view, id);
								if(textViewTitle != null){
									// The root cast assumes the layout's top element is a
									// ConstraintLayout.
									return new BiometricConsentBinding((ConstraintLayout) view, btnCancel, btnContinue, checkBoxSign, consentContainer, scrollContent, textViewDesc, textViewTitle);
								}
							}
						}
					}
				}
			}
		}
		// The inflated view's Resources turn the numeric ID into its "package:type/entry" name for
		// the message.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
