/*
 * Binds the accept-video-selfie screen layout to typed fields. inflate builds the view tree and
 * checks that the button and both text views exist, then returns a binding whose root is the
 * layout's ScrollView. If any of the three is missing, the whole inflate fails with an exception
 * that names its resource ID.
 */
package com.telrofen.welcome_obf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.R.layout;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class AcceptVideoSelfieBinding implements ViewBinding {
	public final IncodeButton btnAccept;
	private IncodeTextView tvContent;
	private IncodeTextView tvTitle;
	public final ScrollView scrollView;

	private AcceptVideoSelfieBinding(ScrollView root, IncodeButton btnAccept, IncodeTextView tvContent, IncodeTextView tvTitle) {
		this.scrollView = root;
		this.btnAccept = btnAccept;
		this.tvContent = tvContent;
		this.tvTitle = tvTitle;
	}

	@Override
	public final View getRoot() {
		return scrollView;
	}

	public static AcceptVideoSelfieBinding inflate(LayoutInflater inflater) {
		// A null parent with attachToRoot false gives a detached tree, so the caller must attach
		// getRoot() itself.
		View view = inflater.inflate(layout.onboard_sdk_activity_accept_video_selfie, null,
		false);
		// id is reassigned before each lookup, so after a failed lookup it still holds the ID that
		// was not found, and the closing message names that view.
		int id = R.id.btnAccept;
		IncodeButton btnAccept = (IncodeButton) ViewBindings.findChildViewById(view, id);
		if(btnAccept != null){
			id = R.id.tvContent;
			IncodeTextView tvContent = (IncodeTextView) ViewBindings.findChildViewById(view, id);
			if(tvContent != null){
				id = R.id.tvTitle;
				IncodeTextView tvTitle = (IncodeTextView) ViewBindings.findChildViewById(view, id);
				if(tvTitle != null){
					return new AcceptVideoSelfieBinding((ScrollView) view, btnAccept, tvContent, tvTitle);
				}
			}
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
