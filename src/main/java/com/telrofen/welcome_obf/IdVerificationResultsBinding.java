/*
 * Inflates the ID verification results layout and resolves its nine child views by id into final
 * fields: the two ID images, the containers, the manual-check views, the score text and the status
 * icon. inflate is the only way to build an instance. It looks the views up in a fixed order and
 * throws NullPointerException naming the first id that is absent. getRoot returns the unattached
 * root for the caller to add to a parent.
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
import com.telrofen.welcome_sdk.views.IncodeTextView;

/**
 * Holds the views of the ID verification results page, looked up once when it is inflated.
 */
public final class IdVerificationResultsBinding implements ViewBinding {
	/**
	 * The inflated root, returned by getRoot. It is the same object that inflate cast from the
	 * inflated view.
	 */
	public final LinearLayout root;
	public final ImageView backImage;
	public final ImageView frontImage;
	public final LinearLayout idSpecificContainer;
	public final LinearLayout manualCheckContainer;
	public final View manualCheckIndicator;
	public final IncodeTextView manualCheckText;
	public final LinearLayout photoSecurityContainer;
	public final IncodeTextView scoreText;
	public final ImageView statusIcon;

	/**
	 * Only inflate calls this constructor, and only once all nine lookups succeeded, so every
	 * field holds a view.
	 */
	private IdVerificationResultsBinding(LinearLayout root, ImageView backImage, ImageView frontImage, LinearLayout idSpecificContainer, LinearLayout manualCheckContainer, View manualCheckIndicator, IncodeTextView manualCheckText, LinearLayout photoSecurityContainer, IncodeTextView scoreText, ImageView statusIcon) {
		this.root = root;
		this.backImage = backImage;
		this.frontImage = frontImage;
		this.idSpecificContainer = idSpecificContainer;
		this.manualCheckContainer = manualCheckContainer;
		this.manualCheckIndicator = manualCheckIndicator;
		this.manualCheckText = manualCheckText;
		this.photoSecurityContainer = photoSecurityContainer;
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
	public static IdVerificationResultsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
		// Inflating with attachToRoot false returns the layout root itself rather than parent,
		// which the later LinearLayout cast relies on.
		View view = inflater.inflate(R.layout.onboard_sdk_results_id_verification, parent, false);
		// id is reassigned before each lookup, so if the chain stops, it names the first view that
		// was missing.
		int id = R.id.backImage;
		ImageView backImage = (ImageView) ViewBindings.findChildViewById(view, id);
		if(backImage != null){
			id = R.id.frontImage;
			ImageView frontImage = (ImageView) ViewBindings.findChildViewById(view, id);
			if(frontImage != null){
				id = R.id.idSpecificContainer;
				LinearLayout idSpecificContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
				if(idSpecificContainer != null){
					id = R.id.manualCheckContainer;
					LinearLayout manualCheckContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
					if(manualCheckContainer != null){
						id = R.id.manualCheckIndicator;
						// This lookup is kept as a plain View with no cast, so any view type
						// carrying this id satisfies it. The other lookups also require a specific
						// class.
						View manualCheckIndicator = ViewBindings.findChildViewById(view, id);
						if(manualCheckIndicator != null){
							id = R.id.manualCheckText;
							IncodeTextView manualCheckText = (IncodeTextView) ViewBindings.findChildViewById(view, id);
							if(manualCheckText != null){
								id = R.id.photoSecurityContainer;
								LinearLayout photoSecurityContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
								if(photoSecurityContainer != null){
									id = R.id.scoreText;
									IncodeTextView scoreText = (IncodeTextView) ViewBindings.findChildViewById(view, id);
									if(scoreText != null){
										id = R.id.statusIcon;
										ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, id);
										if(statusIcon != null){
											// The cast assumes the layout's root is a LinearLayout.
											return new IdVerificationResultsBinding((LinearLayout) view, backImage, frontImage, idSpecificContainer, manualCheckContainer, manualCheckIndicator, manualCheckText, photoSecurityContainer, scoreText, statusIcon);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Only a null lookup leads here. id still holds the value assigned just before that
		// lookup, and getResourceName renders it as package:type/name.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
