/*
 * Binds the icon-and-text card layout to typed fields. inflate creates LayoutIds.iconTextCard and
 * hands it to bind. bind looks up one icon and one text view by id and keeps the root as a
 * MaterialCardView. If either child is absent, it throws a NullPointerException that names that
 * child's resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;
import com.cylanix.formation.views.components.FDIcon;
import com.google.android.material.card.MaterialCardView;

public final class IconTextCardBinding implements ViewBinding {
    private final MaterialCardView rootView;

    public final FDIcon iconView;

    public final TextView textView;

    private IconTextCardBinding(@NonNull MaterialCardView rootView, @NonNull FDIcon iconView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static IconTextCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater size the root for that parent
        // without adding it; addView below attaches it only when asked.
        View root = inflater.inflate(LayoutIds.iconTextCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconTextCardBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // The icon is looked up first. If it is missing, the message names cardIcon even when the
        // text view is missing too, because id is set just before each lookup.
        missingId: {
            id = ViewIds.cardIcon;
            FDIcon iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.iconTextCardText;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new IconTextCardBinding((MaterialCardView) rootView, iconView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
