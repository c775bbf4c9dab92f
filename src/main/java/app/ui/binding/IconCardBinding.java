/*
 * Holds typed references to the icon card's views for callers. inflate builds LayoutIds.iconCard
 * without attaching it, optionally adds it to the parent, then calls bind. bind resolves six child
 * views by id, two icons, two layouts and two texts, and treats the root card as fdcard. The first
 * id it cannot find is turned into its resource name and reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;
import com.cylanix.formation.views.components.FDIcon;
import com.google.android.material.card.MaterialCardView;

public final class IconCardBinding implements ViewBinding {
    /**
     * The same object as fdcard, since bind stores the root card in both.
     */
    private final MaterialCardView rootView;

    public final LinearLayout contentLayout;

    public final FDIcon iconView;

    public final LinearLayout textContainer;

    public final MaterialCardView fdcard;

    /**
     * Found under ViewIds.cardIcon, the same id IconTextCardBinding uses for its icon, while
     * iconView uses iconCardIcon.
     */
    public final FDIcon secondaryIconView;

    public final TextView titleView;

    public final TextView descriptionView;

    private IconCardBinding(@NonNull MaterialCardView rootView,
            @NonNull FDIcon iconView,
            @NonNull LinearLayout contentLayout, @NonNull LinearLayout textContainer,
            @NonNull MaterialCardView fdcard, @NonNull FDIcon secondaryIconView,
            @NonNull TextView titleView, @NonNull TextView descriptionView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.textContainer = textContainer;
        this.fdcard = fdcard;
        this.secondaryIconView = secondaryIconView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static IconCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent only for layout parameters (attachToRoot false); the explicit
        // addView below does the attaching.
        View root = inflater.inflate(LayoutIds.iconCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconCardBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Lookups run in a fixed order. The first one that returns null ends the block with id
        // still holding that view's id, so a layout missing both iconCardTitle and
        // iconCardDescription reports only iconCardTitle.
        missingId: {
            id = ViewIds.iconCardIcon;
            FDIcon iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.iconCardContent;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.iconCardTextContainer;
            LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
            if (textContainer == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a MaterialCardView throws
            // ClassCastException here instead of the named-id exception.
            MaterialCardView fdcard = (MaterialCardView) rootView;

            id = ViewIds.cardIcon;
            FDIcon secondaryIconView = ViewBindings.findChildViewById(rootView, id);
            if (secondaryIconView == null) {
                break missingId;
            }

            id = ViewIds.iconCardTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.iconCardDescription;
            TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            return new IconCardBinding((MaterialCardView) rootView, iconView, contentLayout,
                    textContainer, fdcard, secondaryIconView, titleView, descriptionView);
        }
        // getResourceName turns the numeric id into its full resource name in package:type/entry
        // form, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
