package com.telrofen.welcome_obf;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeTextView;

/**
 * Holds the name and value texts of a bold results row.
 */
public final class OnboardSdkResultsPropertyViewBoldBinding implements ViewBinding {
	public final View rootView;
	public final IncodeTextView nameText;
	public final IncodeTextView valueText;

	private OnboardSdkResultsPropertyViewBoldBinding(View rootView, IncodeTextView nameText, IncodeTextView valueText) {
		this.rootView = rootView;
		this.nameText = nameText;
		this.valueText = valueText;
	}

	@Override
	public final View getRoot() {
		return rootView;
	}

	/**
	 * view is the custom view that the onboard_sdk_results_property_view_bold layout (a merge) was
	 * inflated into.
	 */
	public static OnboardSdkResultsPropertyViewBoldBinding bind(View view) {
		// id is reassigned before each lookup, so if the chain stops, it names the first view that
		// was missing.
		int id = R.id.nameText;
		IncodeTextView nameText = (IncodeTextView) ViewBindings.findChildViewById(view, id);
		if(nameText != null){
			id = R.id.valueText;
			IncodeTextView valueText = (IncodeTextView) ViewBindings.findChildViewById(view, id);
			if(valueText != null){
				return new OnboardSdkResultsPropertyViewBoldBinding(view, nameText, valueText);
			}
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
