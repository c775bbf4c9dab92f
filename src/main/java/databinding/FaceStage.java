/*
 * Holds typed references to the date field's views once its layout is inflated or bound. inflate
 * builds the view tree and hands its root to bind. bind looks up the eight required children by id
 * in a fixed order and constructs the binding only once all of them are found. The root
 * LinearLayout is never looked up; bind takes it as given and casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
 * Typed references to the date field: its box with the label, the date input and the picker button, then its error and helper texts.
 */
public final class FaceStage implements ViewBinding {
    /**
     * Reachable only through getRoot; no public field refers to it.
     */
    private final LinearLayout rootView;

    public final MaterialCardView fieldBox;

    public final ConstraintLayout container;

    public final TextView labelText;

    public final EditText editText;

    public final FrameLayout datePickerButton;

    public final ImageView icon;

    public final TextView errorText;

    public final TextView helperText;

    /**
     * Private, so bind is the only way in, and every view it receives has already been checked for
     * null.
     */
    private FaceStage(@NonNull LinearLayout rootView, @NonNull MaterialCardView fieldBox, @NonNull ConstraintLayout container, @NonNull TextView labelText, @NonNull EditText editText, @NonNull FrameLayout datePickerButton, @NonNull ImageView icon, @NonNull TextView errorText, @NonNull TextView helperText) {
        this.rootView = rootView;
        this.fieldBox = fieldBox;
        this.container = container;
        this.labelText = labelText;
        this.editText = editText;
        this.datePickerButton = datePickerButton;
        this.icon = icon;
        this.errorText = errorText;
        this.helperText = helperText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FaceStage inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.dateField, parent, false);
        if (attachToParent) {
            // Added as the parent's last child once inflation has finished, before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FaceStage bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // A failed lookup breaks out of this labelled block and skips the return, so control
        // reaches the throw with id set to the missing view.
        missingId: {
            // Lookup order decides which id is reported: if both the edit text and the helper text
            // are missing, only the edit text's id appears in the message.
            id = ViewIds.dateFieldBox;
            MaterialCardView fieldBox = ViewBindings.findChildViewById(rootView, id);
            if (fieldBox == null) {
                break missingId;
            }

            id = ViewIds.dateFieldContainer;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.dateFieldLabel;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.dateFieldEditText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            // The picker button is a FrameLayout, and the icon is found separately; both are
            // required, so a layout lacking either fails to bind.
            id = ViewIds.datePickerButton;
            FrameLayout datePickerButton = ViewBindings.findChildViewById(rootView, id);
            if (datePickerButton == null) {
                break missingId;
            }

            id = ViewIds.dateFieldIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.dateFieldError;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = ViewIds.dateFieldHelper;
            TextView helperText = ViewBindings.findChildViewById(rootView, id);
            if (helperText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after every lookup has succeeded, so a root of
            // another type throws ClassCastException here rather than a missing-view error.
            return new FaceStage((LinearLayout) rootView, fieldBox, container, labelText, editText, datePickerButton, icon, errorText, helperText);
        }
        // getResourceName converts the id to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
