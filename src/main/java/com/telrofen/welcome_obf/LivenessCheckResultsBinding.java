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
 * Holds the views of the liveness results page, looked up once when it is inflated.
 */
public final class LivenessCheckResultsBinding implements ViewBinding {
	public final LinearLayout root;
	public final PropertyViewBold livenessScore;
	public final PropertyViewBold photoQuality;
	public final IncodeTextView scoreText;
	public final ImageView statusIcon;

	private LivenessCheckResultsBinding(LinearLayout root, PropertyViewBold livenessScore, PropertyViewBold photoQuality, IncodeTextView scoreText, ImageView statusIcon) {
		this.root = root;
		this.livenessScore = livenessScore;
		this.photoQuality = photoQuality;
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
	public static LivenessCheckResultsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.onboard_sdk_results_liveness_check, parent, false);
		// id is reassigned before each lookup, so if the chain stops, it names the first view that
		// was missing.
		int id = R.id.livenessScore;
		PropertyViewBold livenessScore = (PropertyViewBold) ViewBindings.findChildViewById(view, id);
		if(livenessScore != null){
			id = R.id.photoQuality;
			PropertyViewBold photoQuality = (PropertyViewBold) ViewBindings.findChildViewById(view, id);
			if(photoQuality != null){
				id = R.id.scoreText;
				IncodeTextView scoreText = (IncodeTextView) ViewBindings.findChildViewById(view, id);
				if(scoreText != null){
					id = R.id.statusIcon;
					ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, id);
					if(statusIcon != null){
						// The cast assumes the layout's root is a LinearLayout.
						return new LivenessCheckResultsBinding((LinearLayout) view, livenessScore, photoQuality, scoreText, statusIcon);
					}
				}
			}
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
