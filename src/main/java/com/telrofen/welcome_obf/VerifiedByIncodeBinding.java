package com.telrofen.welcome_obf;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds an included "verified by" footer of the selfie screen; no view inside it is bound.
 */
public final class VerifiedByIncodeBinding implements ViewBinding {
	public final LinearLayout rootView;

	public VerifiedByIncodeBinding(LinearLayout rootView) {
		this.rootView = rootView;
	}

	@Override
	public final View getRoot() {
		return rootView;
	}
}
