/*
 * Inflates the referred-to-executive layout and exposes its views as typed fields. The static
 * inflate inflates the layout without a parent, looks up each of fifteen required views by id in
 * field order, and builds the binding only when every lookup succeeds. If one fails, it throws a
 * NullPointerException naming the first id not found. getRoot returns the ConstraintLayout at the
 * top of the tree for the caller to attach.
 */
package com.telrofen.welcome_obf;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

/**
 * View binding for the onboard_sdk_activity_referred_to_executive layout.
 */
public final class ReferredToExecutiveBinding implements ViewBinding {
    /**
     * Public final fields are the views callers may use; each is guaranteed non-null once inflate
     * returns.
     */
    public final LinearLayout backIdStatusContainer;
    public final IncodeButton btnContinue;
    public final LinearLayout frontIdStatusContainer;
    /**
     * ivTitleIcon, layoutHeader and layoutTitleContainer are held privately with no accessor, yet
     * inflate still requires all three, so removing any of them from the layout breaks inflation.
     */
    private ImageView ivTitleIcon;
    private LinearLayout layoutHeader;
    private LinearLayout layoutTitleContainer;
    /**
     * A FrameLayout; it is the only field of that type in this binding.
     */
    public final FrameLayout previewContainer;
    public final ImageView previewIdBack;
    public final ImageView previewIdFront;
    /**
     * Paired status icons and texts for the front and back sides are looked up separately, so each
     * of the four ids must exist on its own.
     */
    public final ImageView totalFailureBackIdStatusIcon;
    public final ImageView totalFailureFrontIdStatusIcon;
    public final IncodeTextView tvTotalFailureBackIdStatus;
    public final IncodeTextView tvTotalFailureFrontIdStatus;
    /**
     * Private and still required; these two text views are the last ones looked up.
     */
    private IncodeTextView txtUploadFailedDesc;
    private IncodeTextView txtUploadFailedSubtitle;

    /**
     * Called only from inflate after all lookups pass. The four ImageView and five text-view
     * parameters share types, so reordering the arguments in inflate would compile but mix up the
     * views.
     */
    private ReferredToExecutiveBinding(ConstraintLayout root,
            LinearLayout backIdStatusContainer,
            IncodeButton btnContinue,
            LinearLayout frontIdStatusContainer,
            ImageView ivTitleIcon,
            LinearLayout layoutHeader,
            LinearLayout layoutTitleContainer,
            FrameLayout previewContainer,
            ImageView previewIdBack,
            ImageView previewIdFront,
            ImageView totalFailureBackIdStatusIcon,
            ImageView totalFailureFrontIdStatusIcon,
            IncodeTextView tvTotalFailureBackIdStatus,
            IncodeTextView tvTotalFailureFrontIdStatus,
            IncodeTextView txtUploadFailedDesc,
            IncodeTextView txtUploadFailedSubtitle) {
        // root is a final field declared below getRoot, so it is set here first.
        this.root = root;
        this.backIdStatusContainer = backIdStatusContainer;
        this.btnContinue = btnContinue;
        this.frontIdStatusContainer = frontIdStatusContainer;
        this.ivTitleIcon = ivTitleIcon;
        this.layoutHeader = layoutHeader;
        this.layoutTitleContainer = layoutTitleContainer;
        this.previewContainer = previewContainer;
        this.previewIdBack = previewIdBack;
        this.previewIdFront = previewIdFront;
        this.totalFailureBackIdStatusIcon = totalFailureBackIdStatusIcon;
        this.totalFailureFrontIdStatusIcon = totalFailureFrontIdStatusIcon;
        this.tvTotalFailureBackIdStatus = tvTotalFailureBackIdStatus;
        this.tvTotalFailureFrontIdStatus = tvTotalFailureFrontIdStatus;
        this.txtUploadFailedDesc = txtUploadFailedDesc;
        this.txtUploadFailedSubtitle = txtUploadFailedSubtitle;
    }

    /**
     * Returns the detached root created by inflate; inflate attached it to no parent.
     */
    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * The inflated layout's top element, cast to ConstraintLayout in inflate.
     */
    public final ConstraintLayout root;

    /**
     * Each call inflates a new tree, so two bindings never share views.
     */
    public static ReferredToExecutiveBinding inflate(LayoutInflater inflater) {
        // A null parent with attach set to false leaves the root detached and its own layout_
        // attributes unresolved against any parent.
        View root = inflater.inflate(R.layout.onboard_sdk_activity_referred_to_executive, null, false);
        // id is overwritten before every lookup, so when a lookup returns null and control falls
        // out of the nests, id names the view that was not found.
        int id = R.id.backIdStatusContainer;
        LinearLayout backIdStatusContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (backIdStatusContainer != null) {
            id = R.id.btnContinue;
            // This btnContinue is cast to the project's own button class, while the QES binding
            // casts its btnContinue to a framework Button. Each inflate searches only its own
            // tree, so the shared id does not clash.
            IncodeButton btnContinue = (IncodeButton) ViewBindings.findChildViewById(root, id);
            if (btnContinue != null) {
                id = R.id.frontIdStatusContainer;
                LinearLayout frontIdStatusContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
                if (frontIdStatusContainer != null) {
                    // Lookup order decides which id is reported: if both ivTitleIcon and
                    // layoutHeader are absent, id stops at R.id.ivTitleIcon and the error names
                    // that one.
                    id = R.id.ivTitleIcon;
                    ImageView ivTitleIcon = (ImageView) ViewBindings.findChildViewById(root, id);
                    if (ivTitleIcon != null) {
                        id = R.id.layoutHeader;
                        LinearLayout layoutHeader = (LinearLayout) ViewBindings.findChildViewById(root, id);
                        if (layoutHeader != null) {
                            id = R.id.layoutTitleContainer;
                            LinearLayout layoutTitleContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
                            if (layoutTitleContainer != null) {
                                // previewContainer, previewIdBack and previewIdFront are looked up
                                // by id in the whole tree, with no check on where each view sits.
                                id = R.id.previewContainer;
                                FrameLayout previewContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
                                if (previewContainer != null) {
                                    id = R.id.previewIdBack;
                                    ImageView previewIdBack = (ImageView) ViewBindings.findChildViewById(root, id);
                                    if (previewIdBack != null) {
                                        id = R.id.previewIdFront;
                                        ImageView previewIdFront = (ImageView) ViewBindings.findChildViewById(root, id);
                                        if (previewIdFront != null) {
                                            // A view with this id but a class other than ImageView
                                            // fails at the cast with a ClassCastException rather
                                            // than the NullPointerException below.
                                            id = R.id.totalFailureBackIdStatusIcon;
                                            ImageView totalFailureBackIdStatusIcon = (ImageView) ViewBindings.findChildViewById(root, id);
                                            if (totalFailureBackIdStatusIcon != null) {
                                                id = R.id.totalFailureFrontIdStatusIcon;
                                                ImageView totalFailureFrontIdStatusIcon = (ImageView) ViewBindings.findChildViewById(root, id);
                                                if (totalFailureFrontIdStatusIcon != null) {
                                                    id = R.id.tvTotalFailureBackIdStatus;
                                                    IncodeTextView tvTotalFailureBackIdStatus = (IncodeTextView) ViewBindings.findChildViewById(root, id);
                                                    if (tvTotalFailureBackIdStatus != null) {
                                                        id = R.id.tvTotalFailureFrontIdStatus;
                                                        IncodeTextView tvTotalFailureFrontIdStatus = (IncodeTextView) ViewBindings.findChildViewById(root, id);
                                                        if (tvTotalFailureFrontIdStatus != null) {
                                                            id = R.id.txtUploadFailedDesc;
                                                            IncodeTextView txtUploadFailedDesc = (IncodeTextView) ViewBindings.findChildViewById(root, id);
                                                            if (txtUploadFailedDesc != null) {
                                                                id = R.id.txtUploadFailedSubtitle;
                                                                IncodeTextView txtUploadFailedSubtitle = (IncodeTextView) ViewBindings.findChildViewById(root, id);
                                                                if (txtUploadFailedSubtitle != null) {
                                                                    // Reached only when all fifteen lookups succeed; the
                                                                    // top layout element must be a ConstraintLayout or
                                                                    // this cast throws.
                                                                    return new ReferredToExecutiveBinding((ConstraintLayout) root,
                                                                            backIdStatusContainer, btnContinue, frontIdStatusContainer,
                                                                            ivTitleIcon, layoutHeader, layoutTitleContainer, previewContainer,
                                                                            previewIdBack, previewIdFront, totalFailureBackIdStatusIcon,
                                                                            totalFailureFrontIdStatusIcon, tvTotalFailureBackIdStatus,
                                                                            tvTotalFailureFrontIdStatus, txtUploadFailedDesc, txtUploadFailedSubtitle);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only after a failed lookup; getResourceName turns the numeric id into a name of the
        // form package:id/entry.
        String missingId = root.getResources().getResourceName(id);
        // Inflation ends here with a NullPointerException, and no partial binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
