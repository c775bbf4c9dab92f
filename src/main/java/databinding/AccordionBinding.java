/*
 * Wraps an inflated accordion layout so callers reach its nine views through typed fields instead
 * of repeated id lookups. inflate creates the view tree and passes its root to bind. bind finds
 * each required child by id, stops at the first missing one, and only then builds the binding
 * through the private constructor. The root also serves as accordionContainer, so both fields
 * point at one LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

/**
 * Typed references to the accordion: its heading (leading icon, label and subtext, trailing icon), the content that expands and the footer; accordionContainer is the root.
 */
public final class AccordionBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes this same LinearLayout as accordionContainer too.
     */
    private final LinearLayout rootView;

    public final LinearLayout accordionContainer;

    public final LinearLayout headingContainer;

    public final ImageView leadingIcon;

    public final TextView label;

    public final TextView subtext;

    public final ImageView trailingIcon;

    public final LinearLayout contentContainer;

    public final LinearLayout footerContainer;

    /**
     * Private, so bind is the only way in, and bind passes only views it has confirmed are
     * non-null.
     */
    private AccordionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout accordionContainer, @NonNull LinearLayout headingContainer, @NonNull ImageView leadingIcon, @NonNull TextView label, @NonNull TextView subtext, @NonNull ImageView trailingIcon, @NonNull LinearLayout contentContainer, @NonNull LinearLayout footerContainer) {
        this.rootView = rootView;
        this.accordionContainer = accordionContainer;
        this.headingContainer = headingContainer;
        this.leadingIcon = leadingIcon;
        this.label = label;
        this.subtext = subtext;
        this.trailingIcon = trailingIcon;
        this.contentContainer = contentContainer;
        this.footerContainer = footerContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccordionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.accordion, parent, false);
        if (attachToParent) {
            // Appended as the parent's last child, after inflation has already applied the
            // parent's layout params.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccordionBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Each failed lookup breaks out of this block, skips the return and reaches the throw
        // below with id still naming the missing view.
        missingId: {
            // The root itself is the container, so it is cast rather than looked up; a root that
            // is not a LinearLayout throws ClassCastException here.
            LinearLayout accordionContainer = (LinearLayout) rootView;

            // Lookups run in a fixed order and stop at the first miss: if both label and subtext
            // were absent, the exception names only label's id.
            id = ViewIds.accordionHeading;
            LinearLayout headingContainer = ViewBindings.findChildViewById(rootView, id);
            if (headingContainer == null) {
                break missingId;
            }

            id = ViewIds.accordionLeadingIcon;
            ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }

            id = ViewIds.accordionLabel;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = ViewIds.accordionSubtext;
            TextView subtext = ViewBindings.findChildViewById(rootView, id);
            if (subtext == null) {
                break missingId;
            }

            id = ViewIds.accordionTrailingIcon;
            ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
            if (trailingIcon == null) {
                break missingId;
            }

            id = ViewIds.accordionContent;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = ViewIds.accordionFooter;
            LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            return new AccordionBinding((LinearLayout) rootView, accordionContainer, headingContainer, leadingIcon, label, subtext, trailingIcon, contentContainer, footerContainer);
        }
        // Turns the numeric id into its resource name, so the message names the view instead of
        // showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
