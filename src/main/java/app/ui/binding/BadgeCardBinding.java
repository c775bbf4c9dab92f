/*
 * Holds typed references to the views of the badge card layout, so callers reach them without
 * repeated id lookups. inflate builds the layout from LayoutIds.badgeCard and passes the new root
 * to bind. bind finds the badge, card, icon and text children by id, and uses the root itself as
 * the content layout. A missing child stops binding with a NullPointerException that names the
 * first id not found.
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
import com.cylanix.formation.views.components.FDBadge;
import com.cylanix.formation.views.components.FDIcon;
import com.google.android.material.card.MaterialCardView;

public final class BadgeCardBinding implements ViewBinding {
    /**
     * The same object as contentLayout, because bind passes the one root view into both slots.
     */
    private final LinearLayout rootView;

    public final FDBadge badgeView;

    public final MaterialCardView cardView;

    public final LinearLayout contentLayout;

    public final FDIcon iconView;

    public final TextView textView;

    private BadgeCardBinding(@NonNull LinearLayout rootView, @NonNull FDBadge badgeView,
            @NonNull MaterialCardView cardView, @NonNull LinearLayout contentLayout,
            @NonNull FDIcon iconView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.badgeView = badgeView;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BadgeCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false, so the inflater uses parent only to build layout
        // parameters; attaching, when asked for, happens through addView on the next line.
        View root = inflater.inflate(LayoutIds.badgeCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BadgeCardBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Each failed lookup breaks out of this block with id still set to the view it tried, so
        // the lookup order decides which id is reported: if badge is found but badgeCard is not,
        // the message names badgeCard.
        missingId: {
            id = ViewIds.badge;
            FDBadge badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }

            id = ViewIds.badgeCard;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // The content layout is the root itself, taken by cast rather than by id. A root that
            // is not a LinearLayout fails here with ClassCastException, not the named-id
            // exception.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = ViewIds.badgeCardIcon;
            FDIcon iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.badgeCardText;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new BadgeCardBinding((LinearLayout) rootView, badgeView, cardView,
                    contentLayout, iconView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
