/*
 * Inflates the user consent screen and holds its root plus eight required child views. inflate
 * looks the IDs up in a fixed order, and the first one missing stops it with a
 * NullPointerException that names that ID. getRoot returns the inflated root.
 */
package com.telrofen.welcome_obf;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class UserConsentBinding implements ViewBinding {

    public final IncodeButton continueButton;

    /**
     * Bound from R.id.consent_checkbox, and it is a ToggleButton despite the checkbox name.
     */
    public final ToggleButton consentCheckbox;

    public final IncodeTextView consentText;

    public final WebView webView;
    private LinearLayout checkBoxConsentWrapper;
    private View divider;
    private View dividerBottom;
    public final IncodeTextView textViewTitle;

    public final ConstraintLayout rootLayout;

    /**
     * Positional: the two View parameters and the two text-view parameters can be swapped in the
     * call in inflate without a compile error.
     */
    private UserConsentBinding(ConstraintLayout constraintLayout, IncodeButton incodeButton, LinearLayout linearLayout, ToggleButton toggleButton, IncodeTextView incodeTextView, View view, View view2, IncodeTextView incodeTextView2, WebView webView) {
        this.rootLayout = constraintLayout;
        this.continueButton = incodeButton;
        this.checkBoxConsentWrapper = linearLayout;
        this.consentCheckbox = toggleButton;
        this.consentText = incodeTextView;
        this.divider = view;
        this.dividerBottom = view2;
        this.textViewTitle = incodeTextView2;
        this.webView = webView;
    }

    public static UserConsentBinding inflate(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the caller must attach getRoot() itself.
        View inflate = layoutInflater.inflate(R.layout.onboard_sdk_activity_user_consent, null, false);
        // i tracks the last ID tried, so the final throw can name the one that was missing.
        int i = R.id.btnContinue;
        IncodeButton incodeButton = (IncodeButton) ViewBindings.findChildViewById(inflate, i);
        if (incodeButton != null) {
            i = R.id.checkBoxConsentWrapper;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
            if (linearLayout != null) {
                i = R.id.consent_checkbox;
                ToggleButton toggleButton = (ToggleButton) ViewBindings.findChildViewById(inflate, i);
                if (toggleButton != null) {
                    i = R.id.consent_text;
                    IncodeTextView incodeTextView = (IncodeTextView) ViewBindings.findChildViewById(inflate, i);
                    if (incodeTextView != null) {
                        i = R.id.divider;
                        View find = ViewBindings.findChildViewById(inflate, i);
                        if (find != null) {
                            i = R.id.dividerBottom;
                            View find2 = ViewBindings.findChildViewById(inflate, i);
                            if (find2 != null) {
                                i = R.id.textViewTitle;
                                IncodeTextView incodeTextView2 = (IncodeTextView) ViewBindings.findChildViewById(inflate, i);
                                if (incodeTextView2 != null) {
                                    i = R.id.webView;
                                    WebView webView = (WebView) ViewBindings.findChildViewById(inflate, i);
                                    if (webView != null) {
                                        // The root is cast to ConstraintLayout only after all
                                        // eight lookups succeed; any other root type throws
                                        // ClassCastException instead of the missing-view error.
                                        return new UserConsentBinding((ConstraintLayout) inflate, incodeButton, linearLayout, toggleButton, incodeTextView, find, find2, incodeTextView2, webView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if R.id.divider is absent, i still equals that ID and the message ends with
        // its package:type/entry resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
