/*
 * Inflates the QES screen layout and holds typed references to its views, with the included upload
 * layout wrapped in its own UploadLayoutBinding. inflate is the only builder: it inflates without
 * a parent, looks up each required view by id, and calls the private constructor only after every
 * lookup succeeds. If a lookup finds nothing, inflate throws a NullPointerException naming that
 * id, so a layout change that drops or renames a view fails at inflation rather than later at use.
 * Callers reach the views through the public final fields and reach the root through getRoot.
 */
package com.telrofen.welcome_obf;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeDividerView;
import com.telrofen.welcome_sdk.views.IncodeTextView;

/**
 * View binding for the onboard_sdk_activity_qes layout.
 */
public final class QesActivityBinding implements ViewBinding {
    /**
     * Public final fields are the views callers may use; each is non-null once inflate returns,
     * because inflate refuses to build the binding otherwise.
     */
    public final Button btnContinue;
    public final Button btnContinueAndFinish;
    public final IncodeButton btnDownload;
    public final IncodeButton btnFinish;
    /**
     * Both checkboxes are fetched by their own ids, independently of their container
     * checkboxLayout.
     */
    public final CheckBox checkBoxSignGenerateCert;
    public final CheckBox checkBoxTermsAndConditions;
    /**
     * Private fields such as this one are stored but not exposed; inflate still requires their
     * views, so removing one from the layout makes inflation fail even though no caller can read
     * it.
     */
    private LinearLayout checkboxLayout;
    private IncodeDividerView divider;
    public final LinearLayout downloadLayout;
    /**
     * failLayout and successLayout come from the snake_case ids fail_layout and success_layout, so
     * renaming either in XML needs a matching R.id change in inflate.
     */
    public final ConstraintLayout failLayout;
    private ImageView imgFail;
    private ImageView imgSuccess;
    /**
     * Found under the id loading_layout.
     */
    public final LinearLayout loadingLayout;
    private ProgressBar progressBar;
    public final RecyclerView rvDocuments;
    /**
     * A ScrollView found under the id signature_layout.
     */
    public final ScrollView signatureLayout;
    public final ConstraintLayout successLayout;
    /**
     * A ConstraintLayout Guideline under the id title_guideline; though it only positions other
     * views, it is required like the rest.
     */
    public final Guideline titleGuideline;
    /**
     * The only plain framework TextView here; the other text fields use the project's own text
     * view class.
     */
    public final TextView tvTermsAndConditions;
    /**
     * The one public text field among the text views besides txtSigning; the other text views stay
     * private.
     */
    public final IncodeTextView txtDocumentInfo;
    private IncodeTextView txtDownloadDescription;
    private IncodeTextView txtDownloadTitle;
    private IncodeTextView txtQesConfirmDocumentsListTitle;
    private IncodeTextView txtQesConfirmTitle;
    private IncodeTextView txtQesFail;
    private IncodeTextView txtQesSuccess;
    public final IncodeTextView txtSigning;
    /**
     * A nested binding object rather than a View; its root is the view with id upload_layout,
     * which inflate hands to UploadLayoutBinding.bind.
     */
    public final UploadLayoutBinding uploadLayout;

    /**
     * Only inflate calls this, after every lookup has succeeded. The constructor stores the
     * references without checks, so the argument order in inflate must match this list exactly:
     * several parameters share a type, and a swap would still compile but wire the wrong view.
     */
    private QesActivityBinding(ConstraintLayout root,
            Button btnContinue,
            Button btnContinueAndFinish,
            IncodeButton btnDownload,
            IncodeButton btnFinish,
            CheckBox checkBoxSignGenerateCert,
            CheckBox checkBoxTermsAndConditions,
            LinearLayout checkboxLayout,
            IncodeDividerView divider,
            LinearLayout downloadLayout,
            ConstraintLayout failLayout,
            ImageView imgFail,
            ImageView imgSuccess,
            LinearLayout loadingLayout,
            ProgressBar progressBar,
            RecyclerView rvDocuments,
            ScrollView signatureLayout,
            ConstraintLayout successLayout,
            Guideline titleGuideline,
            TextView tvTermsAndConditions,
            IncodeTextView txtDocumentInfo,
            IncodeTextView txtDownloadDescription,
            IncodeTextView txtDownloadTitle,
            IncodeTextView txtQesConfirmDocumentsListTitle,
            IncodeTextView txtQesConfirmTitle,
            IncodeTextView txtQesFail,
            IncodeTextView txtQesSuccess,
            IncodeTextView txtSigning,
            UploadLayoutBinding uploadLayout) {
        // root is declared below getRoot but is final, so it must be assigned here like the
        // others.
        this.root = root;
        this.btnContinue = btnContinue;
        this.btnContinueAndFinish = btnContinueAndFinish;
        this.btnDownload = btnDownload;
        this.btnFinish = btnFinish;
        this.checkBoxSignGenerateCert = checkBoxSignGenerateCert;
        this.checkBoxTermsAndConditions = checkBoxTermsAndConditions;
        this.checkboxLayout = checkboxLayout;
        this.divider = divider;
        this.downloadLayout = downloadLayout;
        this.failLayout = failLayout;
        this.imgFail = imgFail;
        this.imgSuccess = imgSuccess;
        this.loadingLayout = loadingLayout;
        this.progressBar = progressBar;
        this.rvDocuments = rvDocuments;
        this.signatureLayout = signatureLayout;
        this.successLayout = successLayout;
        this.titleGuideline = titleGuideline;
        this.tvTermsAndConditions = tvTermsAndConditions;
        this.txtDocumentInfo = txtDocumentInfo;
        this.txtDownloadDescription = txtDownloadDescription;
        this.txtDownloadTitle = txtDownloadTitle;
        this.txtQesConfirmDocumentsListTitle = txtQesConfirmDocumentsListTitle;
        this.txtQesConfirmTitle = txtQesConfirmTitle;
        this.txtQesFail = txtQesFail;
        this.txtQesSuccess = txtQesSuccess;
        this.txtSigning = txtSigning;
        this.uploadLayout = uploadLayout;
    }

    /**
     * Returns the top of the inflated tree; inflate attached it to no parent, so the caller must
     * attach this view itself.
     */
    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * The inflated layout's top view, cast to ConstraintLayout by inflate.
     */
    public final ConstraintLayout root;

    /**
     * Builds a binding from a fresh inflation of the QES layout; repeated calls give independent
     * view trees.
     */
    public static QesActivityBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach set to false, the root stays detached, and its own layout_
        // attributes are not applied against any parent.
        View root = inflater.inflate(R.layout.onboard_sdk_activity_qes, null, false);
        // id always holds the id being looked up and is overwritten before each lookup. When a
        // lookup returns null, control falls out of the nested ifs with id still set to that
        // view's id. For example, if btnDownload is absent, id equals R.id.btnDownload and the
        // thrown message names it.
        int id = R.id.btnContinue;
        // findChildViewById returns null when no descendant has this id; a view that exists but
        // has another class throws a ClassCastException at the cast, not the NullPointerException
        // below.
        Button btnContinue = (Button) ViewBindings.findChildViewById(root, id);
        // Lookups run in field order, so when several views are absent only the first in this
        // order is reported.
        if (btnContinue != null) {
            id = R.id.btnContinueAndFinish;
            Button btnContinueAndFinish = (Button) ViewBindings.findChildViewById(root, id);
            if (btnContinueAndFinish != null) {
                id = R.id.btnDownload;
                IncodeButton btnDownload = (IncodeButton) ViewBindings.findChildViewById(root, id);
                if (btnDownload != null) {
                    id = R.id.btnFinish;
                    IncodeButton btnFinish = (IncodeButton) ViewBindings.findChildViewById(root, id);
                    if (btnFinish != null) {
                        id = R.id.checkBoxSignGenerateCert;
                        CheckBox checkBoxSignGenerateCert = (CheckBox) ViewBindings.findChildViewById(root, id);
                        // Because checkboxLayout is looked up after its two checkboxes, a layout
                        // without the whole checkbox row reports checkBoxSignGenerateCert first.
                        if (checkBoxSignGenerateCert != null) {
                            id = R.id.checkBoxTermsAndConditions;
                            CheckBox checkBoxTermsAndConditions = (CheckBox) ViewBindings.findChildViewById(root, id);
                            if (checkBoxTermsAndConditions != null) {
                                id = R.id.checkboxLayout;
                                LinearLayout checkboxLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                if (checkboxLayout != null) {
                                    id = R.id.divider;
                                    IncodeDividerView divider = (IncodeDividerView) ViewBindings.findChildViewById(root, id);
                                    if (divider != null) {
                                        id = R.id.downloadLayout;
                                        LinearLayout downloadLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                        if (downloadLayout != null) {
                                            // The ids switch to snake_case from here on for
                                            // several containers, while the fields stay camelCase.
                                            id = R.id.fail_layout;
                                            ConstraintLayout failLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
                                            if (failLayout != null) {
                                                id = R.id.imgFail;
                                                ImageView imgFail = (ImageView) ViewBindings.findChildViewById(root, id);
                                                if (imgFail != null) {
                                                    id = R.id.imgSuccess;
                                                    ImageView imgSuccess = (ImageView) ViewBindings.findChildViewById(root, id);
                                                    if (imgSuccess != null) {
                                                        // loadingLayout, failLayout, successLayout and
                                                        // signatureLayout are all required at once, so every
                                                        // state container must be in the layout even though
                                                        // only some may be visible at a time.
                                                        id = R.id.loading_layout;
                                                        LinearLayout loadingLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                                        if (loadingLayout != null) {
                                                            id = R.id.progressBar;
                                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
                                                            if (progressBar != null) {
                                                                id = R.id.rvDocuments;
                                                                RecyclerView rvDocuments = (RecyclerView) ViewBindings.findChildViewById(root, id);
                                                                if (rvDocuments != null) {
                                                                    id = R.id.signature_layout;
                                                                    ScrollView signatureLayout = (ScrollView) ViewBindings.findChildViewById(root, id);
                                                                    if (signatureLayout != null) {
                                                                        id = R.id.success_layout;
                                                                        ConstraintLayout successLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
                                                                        if (successLayout != null) {
                                                                            // A Guideline draws nothing, but it must still be
                                                                            // present under this id or inflation fails.
                                                                            id = R.id.title_guideline;
                                                                            Guideline titleGuideline = (Guideline) ViewBindings.findChildViewById(root, id);
                                                                            if (titleGuideline != null) {
                                                                                id = R.id.tvTermsAndConditions;
                                                                                TextView tvTermsAndConditions = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                if (tvTermsAndConditions != null) {
                                                                                    id = R.id.txtDocumentInfo;
                                                                                    IncodeTextView txtDocumentInfo = (IncodeTextView) ViewBindings.findChildViewById(root, id);
                                                                                    if (txtDocumentInfo != null) {
                                                                                        id = R.id.txtDownloadDescription;
                                                                                        IncodeTextView txtDownloadDescription = (IncodeTextView) ViewBindings.findChildViewById(root, id);
                                                                                        if (txtDownloadDescription != null) {
                                                                                            id = R.id.txtDownloadTitle;
                                                                                            IncodeTextView txtDownloadTitle = (IncodeTextView) ViewBindings.findChildViewById(root, id);
                                                                                            if (txtDownloadTitle != null) {
                                                                                                id = R.id.txtQesConfirmDocumentsListTitle;
                                                                                                IncodeTextView txtQesConfirmDocumentsListTitle = (IncodeTextView) ViewBindings.findChildViewById(root, id);
                                                                                                if (txtQesConfirmDocumentsListTitle != null) {
                                                                                                    id = R.id.txtQesConfirmTitle;
                                                                                                    IncodeTextView txtQesConfirmTitle = (IncodeTextView) ViewBindings.findChildViewById(root, id);
                                                                                                    if (txtQesConfirmTitle != null) {
                                                                                                        id = R.id.txtQesFail;
                                                                                                        IncodeTextView txtQesFail = (IncodeTextView) ViewBindings.findChildViewById(root, id);
                                                                                                        if (txtQesFail != null) {
                                                                                                            id = R.id.txtQesSuccess;
                                                                                                            IncodeTextView txtQesSuccess = (IncodeTextView) ViewBindings.findChildViewById(root, id);
                                                                                                            if (txtQesSuccess != null) {
                                                                                                                // This is the last lookup of a direct view; only the
                                                                                                                // included upload layout remains.
                                                                                                                id = R.id.txtSigning;
                                                                                                                IncodeTextView txtSigning = (IncodeTextView) ViewBindings.findChildViewById(root, id);
                                                                                                                if (txtSigning != null) {
                                                                                                                    // The included upload layout is fetched as a plain
                                                                                                                    // View because it is handed to
                                                                                                                    // UploadLayoutBinding.bind rather than stored as is.
                                                                                                                    id = R.id.upload_layout;
                                                                                                                    View uploadLayoutRoot = ViewBindings.findChildViewById(root, id);
                                                                                                                    if (uploadLayoutRoot != null) {
                                                                                                                        // Any failure inside bind propagates straight out of
                                                                                                                        // inflate and does not reach the message built
                                                                                                                        // below.
                                                                                                                        UploadLayoutBinding uploadLayout = UploadLayoutBinding.bind(uploadLayoutRoot);
                                                                                                                        // The layout's top element must be a
                                                                                                                        // ConstraintLayout; otherwise this cast throws a
                                                                                                                        // ClassCastException after all lookups have passed.
                                                                                                                        return new QesActivityBinding((ConstraintLayout) root,
                                                                                                                                btnContinue, btnContinueAndFinish, btnDownload, btnFinish,
                                                                                                                                checkBoxSignGenerateCert, checkBoxTermsAndConditions, checkboxLayout,
                                                                                                                                divider, downloadLayout, failLayout, imgFail, imgSuccess, loadingLayout,
                                                                                                                                progressBar, rvDocuments, signatureLayout, successLayout,
                                                                                                                                titleGuideline, tvTermsAndConditions, txtDocumentInfo,
                                                                                                                                txtDownloadDescription, txtDownloadTitle,
                                                                                                                                txtQesConfirmDocumentsListTitle, txtQesConfirmTitle, txtQesFail,
                                                                                                                                txtQesSuccess, txtSigning, uploadLayout);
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
        // Reached only when some lookup returned null. getResourceName gives a name of the form
        // package:id/entry for the id that was not found.
        String missingId = root.getResources().getResourceName(id);
        // The caller gets a NullPointerException naming the id, and no partly built binding
        // escapes.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
