/*
 * Inflates the government validation results layout and resolves its nine child views by id into
 * final fields, so callers reach them without further lookups. inflate is the only way to build an
 * instance. It inflates without attaching, looks the views up one after another in a fixed order,
 * and then either returns a complete binding or throws NullPointerException naming the first id
 * that was not found. getRoot hands back the inflated root, and the caller must attach it to a
 * parent.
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
 * Holds the views of the government validation results page, looked up once when it is inflated.
 */
public final class GovernmentValidationResultsBinding implements ViewBinding {
	/**
	 * The inflated layout's root view. getRoot returns this same object.
	 */
	public final LinearLayout root;
	public final PropertyViewBold confidenceValue;
	public final IncodeTextView errorText;
	public final ImageView faceImage;
	public final IncodeTextView matchText;
	public final LinearLayout propertiesContainer;
	public final IncodeTextView propertiesTitle;
	public final LinearLayout resultsHeader;
	public final IncodeTextView scoreText;
	public final ImageView statusIcon;

	/**
	 * The constructor is private, so instances come only from inflate, and inflate calls it only
	 * after every lookup returned a view. As a result none of these fields is null.
	 */
	private GovernmentValidationResultsBinding(LinearLayout root, PropertyViewBold confidenceValue, IncodeTextView errorText, ImageView faceImage, IncodeTextView matchText, LinearLayout propertiesContainer, IncodeTextView propertiesTitle, LinearLayout resultsHeader, IncodeTextView scoreText, ImageView statusIcon) {
		this.root = root;
		this.confidenceValue = confidenceValue;
		this.errorText = errorText;
		this.faceImage = faceImage;
		this.matchText = matchText;
		this.propertiesContainer = propertiesContainer;
		this.propertiesTitle = propertiesTitle;
		this.resultsHeader = resultsHeader;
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
	public static GovernmentValidationResultsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
		// attachToRoot is false, so view is the layout's own root rather than parent. That is why
		// it can be cast to LinearLayout further down.
		View view = inflater.inflate(R.layout.onboard_sdk_results_government_validation, parent, false);
		// id is reassigned before each lookup, so if the chain stops, it names the first view that
		// was missing.
		int id = R.id.confidenceValue;
		// findChildViewById searches the root's descendants for the id. The cast holds only if the
		// layout puts that id on a view of this type; otherwise it throws ClassCastException
		// instead of reaching the missing-view path.
		PropertyViewBold confidenceValue = (PropertyViewBold) ViewBindings.findChildViewById(view, id);
		if(confidenceValue != null){
			id = R.id.errorText;
			IncodeTextView errorText = (IncodeTextView) ViewBindings.findChildViewById(view, id);
			if(errorText != null){
				id = R.id.faceImage;
				ImageView faceImage = (ImageView) ViewBindings.findChildViewById(view, id);
				if(faceImage != null){
					id = R.id.matchText;
					IncodeTextView matchText = (IncodeTextView) ViewBindings.findChildViewById(view, id);
					if(matchText != null){
						id = R.id.propertiesContainer;
						LinearLayout propertiesContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
						if(propertiesContainer != null){
							id = R.id.propertiesTitle;
							IncodeTextView propertiesTitle = (IncodeTextView) ViewBindings.findChildViewById(view, id);
							if(propertiesTitle != null){
								id = R.id.resultsHeader;
								LinearLayout resultsHeader = (LinearLayout) ViewBindings.findChildViewById(view, id);
								if(resultsHeader != null){
									id = R.id.scoreText;
									IncodeTextView scoreText = (IncodeTextView) ViewBindings.findChildViewById(view, id);
									if(scoreText != null){
										id = R.id.statusIcon;
										ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, id);
										if(statusIcon != null){
											// The cast assumes the layout's root is a LinearLayout.
											return new GovernmentValidationResultsBinding((LinearLayout) view, confidenceValue, errorText, faceImage, matchText, propertiesContainer, propertiesTitle, resultsHeader, scoreText, statusIcon);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// This point is reached only when some lookup returned null. getResourceName turns the
		// last assigned id into its package:type/name form for the message.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
