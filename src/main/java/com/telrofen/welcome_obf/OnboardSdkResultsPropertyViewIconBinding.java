package com.telrofen.welcome_obf;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeTextView;

/**
 * Holds the index, name and status icon of a results row with an icon.
 */
public final class OnboardSdkResultsPropertyViewIconBinding implements ViewBinding {
	public final View rootView;
	public final IncodeTextView indexText;
	public final IncodeTextView nameText;
	public final ImageView statusIcon;

	private OnboardSdkResultsPropertyViewIconBinding(View rootView, IncodeTextView indexText, IncodeTextView nameText, ImageView statusIcon) {
		this.rootView = rootView;
		this.indexText = indexText;
		this.nameText = nameText;
		this.statusIcon = statusIcon;
	}

	@Override
	public final View getRoot() {
		return rootView;
	}

	/**
	 * view is the custom view that the onboard_sdk_results_property_view_icon layout (a merge) was
	 * inflated into.
	 */
	public static OnboardSdkResultsPropertyViewIconBinding bind(View view) {
		// id is reassigned before each lookup, so if the chain stops, it names the first view that
		// was missing.
		int id = R.id.indexText;
		IncodeTextView indexText = (IncodeTextView) ViewBindings.findChildViewById(view, id);
		if(indexText != null){
			id = R.id.nameText;
			IncodeTextView nameText = (IncodeTextView) ViewBindings.findChildViewById(view, id);
			if(nameText != null){
				id = R.id.statusIcon;
				ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, id);
				if(statusIcon != null){
					return new OnboardSdkResultsPropertyViewIconBinding(view, indexText, nameText, statusIcon);
				}
			}
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
