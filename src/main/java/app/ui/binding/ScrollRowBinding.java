/*
 * Binds the horizontal scroll row layout. inflate creates LayoutIds.scrollRow and passes it to
 * bind. bind finds the one LinearLayout child by id and keeps the root as a HorizontalScrollView.
 * A missing child throws a NullPointerException naming its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

public final class ScrollRowBinding implements ViewBinding {
    private final HorizontalScrollView rootView;

    public final LinearLayout layoutScrollRow;

    private ScrollRowBinding(@NonNull HorizontalScrollView rootView,
            @NonNull LinearLayout layoutScrollRow) {
        this.rootView = rootView;
        this.layoutScrollRow = layoutScrollRow;
    }

    @Override
    @NonNull
    public HorizontalScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false lets parent shape the layout parameters without attaching the root;
        // the addView below attaches it only on request.
        View root = inflater.inflate(LayoutIds.scrollRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollRowBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            // The only required child, so a failed bind here always reports scrollRowContent.
            id = ViewIds.scrollRowContent;
            LinearLayout layoutScrollRow = ViewBindings.findChildViewById(rootView, id);
            if (layoutScrollRow == null) {
                break missingId;
            }

            // The root is cast, not looked up by id, so a root that is not a HorizontalScrollView
            // throws ClassCastException here.
            return new ScrollRowBinding((HorizontalScrollView) rootView, layoutScrollRow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
