package com.telrofen.welcome_obf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;

/**
 * Holds the views of the document source sheet (photo library, take a photo, browse files),
 * looked up once when it is inflated.
 */
public final class DocumentValidationOptionsBinding implements ViewBinding {
	public final LinearLayout root;
	public final IncodeButton btnBrowse;
	public final IncodeButton btnPhotoLibrary;
	public final IncodeButton btnTakePhoto;

	private DocumentValidationOptionsBinding(LinearLayout root, IncodeButton btnBrowse, IncodeButton btnPhotoLibrary, IncodeButton btnTakePhoto) {
		this.root = root;
		this.btnBrowse = btnBrowse;
		this.btnPhotoLibrary = btnPhotoLibrary;
		this.btnTakePhoto = btnTakePhoto;
	}

	@Override
	public final View getRoot() {
		return root;
	}

	/**
	 * parent only supplies layout params for the root; the caller adds the view itself.
	 */
	public static DocumentValidationOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.onboard_sdk_document_validation_options, parent, false);
		// id is reassigned before each lookup, so if the chain stops, it names the first view that
		// was missing.
		int id = R.id.btnBrowse;
		IncodeButton btnBrowse = (IncodeButton) ViewBindings.findChildViewById(view, id);
		if(btnBrowse != null){
			id = R.id.btnPhotoLibrary;
			IncodeButton btnPhotoLibrary = (IncodeButton) ViewBindings.findChildViewById(view, id);
			if(btnPhotoLibrary != null){
				id = R.id.btnTakePhoto;
				IncodeButton btnTakePhoto = (IncodeButton) ViewBindings.findChildViewById(view, id);
				if(btnTakePhoto != null){
					// The cast assumes the layout's root is a LinearLayout.
					return new DocumentValidationOptionsBinding((LinearLayout) view, btnBrowse, btnPhotoLibrary, btnTakePhoto);
				}
			}
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
