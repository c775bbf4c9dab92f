/*
 * Gives callers typed access to the input card: an edit field, its container and four text views
 * for title, helper, counter and error. inflate creates LayoutIds.inputCard and calls bind. bind
 * casts the root to the card and finds the six children by id in a fixed order. The first one
 * missing ends binding with a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;
import com.google.android.material.card.MaterialCardView;

public final class InputCardBinding implements ViewBinding {
    /**
     * The same object as cardView, since bind stores the root in both.
     */
    private final MaterialCardView rootView;

    public final MaterialCardView cardView;

    public final EditText inputField;

    public final LinearLayout inputContainer;

    public final TextView inputTitle;

    public final TextView inputHelper;

    public final TextView inputCounter;

    public final TextView inputError;

    private InputCardBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialCardView cardView, @NonNull EditText inputField,
            @NonNull LinearLayout inputContainer, @NonNull TextView inputTitle,
            @NonNull TextView inputHelper, @NonNull TextView inputCounter,
            @NonNull TextView inputError) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.inputField = inputField;
        this.inputContainer = inputContainer;
        this.inputTitle = inputTitle;
        this.inputHelper = inputHelper;
        this.inputCounter = inputCounter;
        this.inputError = inputError;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static InputCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent only supplies layout parameters; the root joins parent
        // through addView and only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.inputCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputCardBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // The six lookups run from inputField to inputError. If inputHelper and inputError are
        // both absent, id is still ViewIds.inputHelper when the block breaks, so only that name
        // appears in the message.
        missingId: {
            // The card is the root itself, taken by cast, so it needs no id check; a different
            // root type throws ClassCastException here instead.
            MaterialCardView cardView = (MaterialCardView) rootView;

            id = ViewIds.inputField;
            EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = ViewIds.inputContainer;
            LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
            if (inputContainer == null) {
                break missingId;
            }

            id = ViewIds.inputTitle;
            TextView inputTitle = ViewBindings.findChildViewById(rootView, id);
            if (inputTitle == null) {
                break missingId;
            }

            id = ViewIds.inputHelper;
            TextView inputHelper = ViewBindings.findChildViewById(rootView, id);
            if (inputHelper == null) {
                break missingId;
            }

            id = ViewIds.inputCounter;
            TextView inputCounter = ViewBindings.findChildViewById(rootView, id);
            if (inputCounter == null) {
                break missingId;
            }

            id = ViewIds.inputError;
            TextView inputError = ViewBindings.findChildViewById(rootView, id);
            if (inputError == null) {
                break missingId;
            }

            return new InputCardBinding((MaterialCardView) rootView, cardView, inputField,
                    inputContainer, inputTitle, inputHelper, inputCounter, inputError);
        }
        // Reached only through a break, so id names the failed lookup; getResourceName gives its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
