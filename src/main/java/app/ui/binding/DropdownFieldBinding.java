/*
 * Inflates or wraps the dropdown field's layout and hands back direct references to its seven
 * child views, so callers reach them without repeated lookups. inflate builds the view tree and
 * then goes through bind, which is also the entry point for a tree built elsewhere. bind stops
 * with the name of the first child it cannot find.
 */
package app.ui.binding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * Typed references to the dropdown field: its label, the box with the chosen value and the arrow, then its error and helper texts.
 */
public final class DropdownFieldBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot; bind requires it to be a LinearLayout.
     */
    private final LinearLayout rootView;

    public final TextView constraintInputLabel;

    public final MaterialCardView editText;

    public final ConstraintLayout constraintContentLayout;

    public final TextView editTextText;

    public final ImageView constraintImage;

    public final TextView errorView;

    public final TextView helperTextView;

    /**
     * Private, so instances come only from bind, after every child was found non-null.
     */
    private DropdownFieldBinding(@NonNull LinearLayout rootView, @NonNull TextView constraintInputLabel, @NonNull MaterialCardView editText, @NonNull ConstraintLayout constraintContentLayout, @NonNull TextView editTextText, @NonNull ImageView constraintImage, @NonNull TextView errorView, @NonNull TextView helperTextView) {
        this.rootView = rootView;
        this.constraintInputLabel = constraintInputLabel;
        this.editText = editText;
        this.constraintContentLayout = constraintContentLayout;
        this.editTextText = editTextText;
        this.constraintImage = constraintImage;
        this.errorView = errorView;
        this.helperTextView = helperTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DropdownFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.dropdownField, parent, false);
        // With attachToParent true, the view is added after inflation, so the parent gets the root
        // as its last child.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the children below rootView in a fixed order, label first and helper text last. The
     * first null result ends the search, so a layout missing several views reports only the
     * earliest of them.
     */
    @NonNull
    public static DropdownFieldBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            // id is set before each lookup, so when the block is left early it holds exactly the
            // id that was not found.
            id = ViewIds.dropdownLabel;
            TextView constraintInputLabel = ViewBindings.findChildViewById(rootView, id);
            if (constraintInputLabel == null) {
                break missingId;
            }

            id = ViewIds.dropdownFieldBox;
            MaterialCardView editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = ViewIds.dropdownContent;
            ConstraintLayout constraintContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintContentLayout == null) {
                break missingId;
            }

            id = ViewIds.dropdownValue;
            TextView editTextText = ViewBindings.findChildViewById(rootView, id);
            if (editTextText == null) {
                break missingId;
            }

            id = ViewIds.dropdownArrow;
            ImageView constraintImage = ViewBindings.findChildViewById(rootView, id);
            if (constraintImage == null) {
                break missingId;
            }

            id = ViewIds.dropdownError;
            TextView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = ViewIds.dropdownHelper;
            TextView helperTextView = ViewBindings.findChildViewById(rootView, id);
            if (helperTextView == null) {
                break missingId;
            }

            // The cast runs only after all seven children were found; a root of another type then
            // fails with ClassCastException instead of the missing-view error.
            return new DropdownFieldBinding((LinearLayout) rootView, constraintInputLabel, editText, constraintContentLayout, editTextText, constraintImage, errorView, helperTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the full package:type/entry name, so the message names the missing
        // view rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
