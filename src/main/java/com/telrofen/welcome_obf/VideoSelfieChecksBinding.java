/*
 * Inflates the video-selfie checks layout and exposes its views. inflate looks up six required
 * views by id in field order, and builds the binding only when all are found. If one is not found,
 * it throws a NullPointerException naming that id. Only btnStartVideoSelfie and rvVsChecks are
 * public.
 */
package com.telrofen.welcome_obf;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeImageView;
import com.telrofen.welcome_sdk.views.IncodeTextView;

/**
 * View binding for the onboard_sdk_video_selfie_checks layout.
 */
public final class VideoSelfieChecksBinding implements ViewBinding {
    /**
     * Public and non-null after inflate; these two are the only views callers can reach besides
     * the root.
     */
    public final IncodeButton btnStartVideoSelfie;
    /**
     * Private and unexposed, yet required by inflate, so removing any of these four views from the
     * layout makes inflation fail.
     */
    private ConstraintLayout buttonContainer;
    private IncodeImageView ivVsChecks;
    public final RecyclerView rvVsChecks;
    private IncodeTextView tvVsCheckDescription;
    private IncodeTextView tvVsChecksTitle;

    /**
     * Only inflate calls this, once every lookup has succeeded; the two text-view parameters share
     * a type, so their order must match.
     */
    private VideoSelfieChecksBinding(ConstraintLayout root,
            IncodeButton btnStartVideoSelfie,
            ConstraintLayout buttonContainer,
            IncodeImageView ivVsChecks,
            RecyclerView rvVsChecks,
            IncodeTextView tvVsCheckDescription,
            IncodeTextView tvVsChecksTitle) {
        this.root = root;
        this.btnStartVideoSelfie = btnStartVideoSelfie;
        this.buttonContainer = buttonContainer;
        this.ivVsChecks = ivVsChecks;
        this.rvVsChecks = rvVsChecks;
        this.tvVsCheckDescription = tvVsCheckDescription;
        this.tvVsChecksTitle = tvVsChecksTitle;
    }

    /**
     * Returns the root that inflate left unattached, for the caller to attach.
     */
    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Top view of the inflated layout, cast to ConstraintLayout in inflate.
     */
    public final ConstraintLayout root;

    /**
     * Inflates with a null parent and no attach, so the root's own layout_ attributes are not
     * applied against a parent.
     */
    public static VideoSelfieChecksBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.onboard_sdk_video_selfie_checks, null, false);
        // id tracks the current lookup; if rvVsChecks is absent, control leaves the nests with id
        // equal to R.id.rvVsChecks and the error names it.
        int id = R.id.btnStartVideoSelfie;
        IncodeButton btnStartVideoSelfie = (IncodeButton) ViewBindings.findChildViewById(root, id);
        if (btnStartVideoSelfie != null) {
            id = R.id.buttonContainer;
            ConstraintLayout buttonContainer = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (buttonContainer != null) {
                id = R.id.ivVsChecks;
                IncodeImageView ivVsChecks = (IncodeImageView) ViewBindings.findChildViewById(root, id);
                if (ivVsChecks != null) {
                    id = R.id.rvVsChecks;
                    RecyclerView rvVsChecks = (RecyclerView) ViewBindings.findChildViewById(root, id);
                    if (rvVsChecks != null) {
                        id = R.id.tvVsCheckDescription;
                        IncodeTextView tvVsCheckDescription = (IncodeTextView) ViewBindings.findChildViewById(root, id);
                        if (tvVsCheckDescription != null) {
                            id = R.id.tvVsChecksTitle;
                            IncodeTextView tvVsChecksTitle = (IncodeTextView) ViewBindings.findChildViewById(root, id);
                            if (tvVsChecksTitle != null) {
                                // Reached only when all six views are found; the layout's top
                                // element must be a ConstraintLayout or this cast throws.
                                return new VideoSelfieChecksBinding((ConstraintLayout) root,
                                        btnStartVideoSelfie, buttonContainer, ivVsChecks, rvVsChecks,
                                        tvVsCheckDescription, tvVsChecksTitle);
                            }
                        }
                    }
                }
            }
        }
        // Runs only after a failed lookup and names the id as package:id/entry in the thrown
        // message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
