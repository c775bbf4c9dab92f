/*
 * Inflates the face-match results layout and looks up its seven child views by ID. It keeps them
 * in public fields together with the LinearLayout root. inflate checks each lookup in turn and
 * throws a NullPointerException naming the first ID it did not find, so a binding exists only when
 * all seven views were found. getRoot returns the root for the caller to add to its hierarchy.
 */
package com.telrofen.welcome_obf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.ui.results.common.PropertyViewBold;
import com.telrofen.welcome_sdk.views.IncodeTextView;

/**
 * Holds the views of the face-match results page, looked up once when it is inflated.
 */
public final class FacialResultsBinding implements ViewBinding {
	/**
	 * The inflated layout's own root, not the parent passed to inflate.
	 */
	public final LinearLayout root;
	public final ImageView documentImage;
	public final PropertyViewBold existingUserResult;
	public final ImageView faceImage;
	public final IncodeTextView matchText;
	/**
	 * Typed as a plain View, so a view of any class with this ID is accepted.
	 */
	public final View overlay;
	public final IncodeTextView scoreText;
	public final ImageView statusIcon;

	private FacialResultsBinding(LinearLayout root, ImageView documentImage, PropertyViewBold existingUserResult, ImageView faceImage, IncodeTextView matchText, View overlay, IncodeTextView scoreText, ImageView statusIcon) {
		this.root = root;
		this.documentImage = documentImage;
		this.existingUserResult = existingUserResult;
		this.faceImage = faceImage;
		this.matchText = matchText;
		this.overlay = overlay;
		this.scoreText = scoreText;
		this.statusIcon = statusIcon;
	}

	@Override
	public final View getRoot() {
		return root;
	}

	/**
	 * parent only supplies layout params for the root; the caller adds the view itself.
	 */
	public static FacialResultsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.onboard_sdk_results_facial, parent, false);
		// id is reassigned before each lookup, so if the chain stops, it names the first view that
		// was missing.
		int id = R.id.documentImage;
		// The cast throws ClassCastException when a view with this ID has another class; that is a
		// different error from the missing-view exception below.
		ImageView documentImage = (ImageView) ViewBindings.findChildViewById(view, id);
		if(documentImage != null){
			id = R.id.existingUserResult;
			PropertyViewBold existingUserResult = (PropertyViewBold) ViewBindings.findChildViewById(view, id);
			if(existingUserResult != null){
				id = R.id.faceImage;
				ImageView faceImage = (ImageView) ViewBindings.findChildViewById(view, id);
				if(faceImage != null){
					id = R.id.matchText;
					IncodeTextView matchText = (IncodeTextView) ViewBindings.findChildViewById(view, id);
					if(matchText != null){
						id = R.id.overlay;
						// No cast here, so only the view's presence is checked.
						View overlay = ViewBindings.findChildViewById(view, id);
						if(overlay != null){
							id = R.id.scoreText;
							IncodeTextView scoreText = (IncodeTextView) ViewBindings.findChildViewById(view, id);
							if(scoreText != null){
								id = R.id.statusIcon;
								ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, id);
								if(statusIcon != null){
									// The cast assumes the layout's root is a LinearLayout.
									return new FacialResultsBinding((LinearLayout) view, documentImage, existingUserResult, faceImage, matchText, overlay, scoreText, statusIcon);
								}
							}
						}
					}
				}
			}
		}
		// getResourceName gives the ID in package:type/name form for the message, and throws
		// Resources.NotFoundException for an unknown ID.
		String missingId = view.getResources().getResourceName(id);
		// Reached only when a lookup returned null, because every successful path returns inside
		// the nested ifs.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
