/*
 * Binds the phone-number input fragment layout: continue button, opt-in check box, phone edit
 * text, separator and title. inflate takes the fragment's container so the root gets layout
 * parameters from it, but leaves attaching to the caller. All five descendants must exist; the
 * first missing one aborts with an exception naming its ID.
 */
package com.telrofen.welcome_obf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeEditText;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class InputPhoneNumberBinding implements ViewBinding {
	public final IncodeButton btnContinue;
	public final CheckBox checkBoxOptIn;
	public final IncodeEditText editTextPhoneNumber;
	public final ConstraintLayout rootLayout;
	/**
	 * Kept as a plain View because only its presence is checked, not its widget type.
	 */
	private View separator;
	private IncodeTextView tvTitle;

	private InputPhoneNumberBinding(ConstraintLayout root, IncodeButton btnContinue, CheckBox checkBoxOptIn, IncodeEditText editTextPhoneNumber, View separator, IncodeTextView tvTitle) {
		this.rootLayout = root;
		this.btnContinue = btnContinue;
		this.checkBoxOptIn = checkBoxOptIn;
		this.editTextPhoneNumber = editTextPhoneNumber;
		this.separator = separator;
		this.tvTitle = tvTitle;
	}

	@Override
	public final View getRoot() {
		return rootLayout;
	}

	public static InputPhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup parent) {
		// With attachToRoot false, the parent only supplies LayoutParams for the root, and whoever
		// hosts the fragment adds the view. A null parent is also accepted, but then the root's
		// layout_* attributes are ignored until it is attached.
		View view = inflater.inflate(R.layout.onboard_sdk_fragment_input_phone_number, parent, false);
		// id follows the lookup in progress so that a failure can report it. For example, a
		// missing editTextPhoneNumber skips the separator and tvTitle lookups, and the message
		// names editTextPhoneNumber.
		int id = R.id.btnContinue;
		IncodeButton btnContinue = (IncodeButton) ViewBindings.findChildViewById(view, id);
		if(btnContinue != null){
			id = R.id.checkBoxOptIn;
			CheckBox checkBoxOptIn = (CheckBox) ViewBindings.findChildViewById(view, id);
			if(checkBoxOptIn != null){
				id = R.id.editTextPhoneNumber;
				IncodeEditText editTextPhoneNumber = (IncodeEditText) ViewBindings.findChildViewById(view, id);
				if(editTextPhoneNumber != null){
					id = R.id.separator;
					View separator = ViewBindings.findChildViewById(view, id);
					if(separator != null){
						id = R.id.tvTitle;
						IncodeTextView tvTitle = (IncodeTextView) ViewBindings.findChildViewById(view, id);
						if(tvTitle != null){
							// The root cast assumes the layout's top element is a
							// ConstraintLayout.
							return new InputPhoneNumberBinding((ConstraintLayout) view, btnContinue, checkBoxOptIn, editTextPhoneNumber, separator, tvTitle);
						}
					}
				}
			}
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
