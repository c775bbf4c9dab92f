package com.telrofen.welcome_obf;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the included upload layout of the AES and QES screens. The including screen finds its
 * root (upload_layout); no view inside it is bound.
 */
public final class UploadLayoutBinding implements ViewBinding {
	public final LinearLayout rootView;

	private UploadLayoutBinding(LinearLayout rootView) {
		this.rootView = rootView;
	}

	@Override
	public final View getRoot() {
		return rootView;
	}

	public static UploadLayoutBinding bind(View view) {
		// The cast assumes the included layout's root is a LinearLayout.
		return new UploadLayoutBinding((LinearLayout) view);
	}
}
