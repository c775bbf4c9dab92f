/*
 * View binding for the video selfie activity layout: inflate builds the layout and resolves six
 * child views by id, returning a binding only when all six are present. getRoot exposes the root
 * ConstraintLayout. The fragment container is kept private, while the image, upload success
 * layout, progress layout, progress list and feedback text are public for callers to update.
 */
package com.telrofen.welcome_obf;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeImageView;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class VideoSelfieBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    private FrameLayout frame;
    public final IncodeImageView image;
    public final LinearLayout uploadSuccessLayout;
    public final ConstraintLayout progressLayout;
    public final RecyclerView progressList;
    public final IncodeTextView feedbackText;

    private VideoSelfieBinding(ConstraintLayout rootView2, FrameLayout frame2, IncodeImageView image2, LinearLayout uploadSuccessLayout2, ConstraintLayout progressLayout2, RecyclerView progressList2, IncodeTextView feedbackText2) {
        this.rootView = rootView2;
        this.frame = frame2;
        this.image = image2;
        this.uploadSuccessLayout = uploadSuccessLayout2;
        this.progressLayout = progressLayout2;
        this.progressList = progressList2;
        this.feedbackText = feedbackText2;
    }

    public static VideoSelfieBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must attach getRoot itself, and
        // the root's layout params are not generated against a parent.
        View rootView2 = inflater.inflate(R.layout.onboard_sdk_activity_video_selfie, null, false);
        // id is reassigned before each lookup, so on failure it names the first view that was
        // missing.
        int id = R.id.fragmentContainer;
        FrameLayout frame2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, id);
        if (frame2 != null) {
            id = R.id.ivFeedbackIcon;
            IncodeImageView image2 = (IncodeImageView) ViewBindings.findChildViewById(rootView2, id);
            if (image2 != null) {
                id = R.id.layoutUploadSuccess;
                LinearLayout uploadSuccessLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                if (uploadSuccessLayout2 != null) {
                    id = R.id.layoutVideoSelfieProgress;
                    ConstraintLayout progressLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, id);
                    if (progressLayout2 != null) {
                        id = R.id.rvProgressBar;
                        RecyclerView progressList2 = (RecyclerView) ViewBindings.findChildViewById(rootView2, id);
                        if (progressList2 != null) {
                            id = R.id.tvFeedbackCenter;
                            IncodeTextView feedbackText2 = (IncodeTextView) ViewBindings.findChildViewById(rootView2, id);
                            if (feedbackText2 != null) {
                                // The root is cast to ConstraintLayout, so the layout's root
                                // element must be one, or this throws ClassCastException.
                                return new VideoSelfieBinding((ConstraintLayout) rootView2, frame2, image2, uploadSuccessLayout2, progressLayout2, progressList2, feedbackText2);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; for example, a missing rvProgressBar gives a
        // message ending in that view's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
