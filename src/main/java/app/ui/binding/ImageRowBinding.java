/*
 * Binds the image row layout: inflate creates LayoutIds.imageRow, and bind turns the root into
 * both rootView and layoutImageRow. bind then requires one ImageView child found by id, and throws
 * a NullPointerException naming that id if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

public final class ImageRowBinding implements ViewBinding {
    /**
     * The same object as layoutImageRow, because bind passes the root into both.
     */
    private final LinearLayout rootView;

    public final LinearLayout layoutImageRow;

    public final ImageView iconImageRow;

    private ImageRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutImageRow,
            @NonNull ImageView iconImageRow) {
        this.rootView = rootView;
        this.layoutImageRow = layoutImageRow;
        this.iconImageRow = iconImageRow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.imageRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageRowBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            // Taken from the root by cast before any lookup, so a root that is not a LinearLayout
            // throws ClassCastException rather than reaching the named-id exception.
            LinearLayout layoutImageRow = (LinearLayout) rootView;

            id = ViewIds.imageRowIcon;
            // The only required child, so a failed bind here always reports imageRowIcon.
            ImageView iconImageRow = ViewBindings.findChildViewById(rootView, id);
            if (iconImageRow == null) {
                break missingId;
            }

            return new ImageRowBinding((LinearLayout) rootView, layoutImageRow, iconImageRow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
