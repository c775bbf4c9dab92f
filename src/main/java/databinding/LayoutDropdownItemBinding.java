/*
 * Holds typed references to one dropdown row's views. inflate builds the row and passes its root
 * to bind. bind finds the container, the item text and the selected icon by id in that order. It
 * throws for the first one that is absent and otherwise constructs the binding.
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
 * Typed references to a dropdown list row: its container, the item text and the selected mark.
 */
public final class LayoutDropdownItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Found by its own id below the root, so it is a different view from the root that getRoot
     * returns.
     */
    public final LinearLayout container;

    public final TextView textViewListItem;

    /**
     * Required like the others, so a row layout without the selected mark cannot be bound.
     */
    public final ImageView selectedIcon;

    private LayoutDropdownItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView textViewListItem, @NonNull ImageView selectedIcon) {
        this.rootView = rootView;
        this.container = container;
        this.textViewListItem = textViewListItem;
        this.selectedIcon = selectedIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.dropdownItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDropdownItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // A missing view breaks out of this block and skips the return, so the throw below runs
        // with id naming that view.
        missingId: {
            id = ViewIds.dropdownItemContainer;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.textViewListItem;
            TextView textViewListItem = ViewBindings.findChildViewById(rootView, id);
            if (textViewListItem == null) {
                break missingId;
            }

            id = ViewIds.dropdownSelectedIcon;
            ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectedIcon == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; the root is then cast to LinearLayout,
            // which throws ClassCastException for any other type.
            return new LayoutDropdownItemBinding((LinearLayout) rootView, container, textViewListItem, selectedIcon);
        }
        // The id is reported by its resource name, which the root's resources resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
