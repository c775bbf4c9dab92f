/*
 * Gives typed access to the three views of a colour swatch layout. inflate creates the layout and
 * passes its root to bind. bind finds the sample, the hex text and the name in that order and
 * builds the binding only when all three exist.
 */
package databinding;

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

/**
 * Typed references to the colour swatch: the colour sample, its hex value and its resource name.
 */
public final class LayoutColorSwatchBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Typed as a plain View, so any widget with the sample's id satisfies the lookup.
     */
    public final View colorSwatch;

    public final TextView hexText;

    public final TextView colorName;

    private LayoutColorSwatchBinding(@NonNull LinearLayout rootView, @NonNull View colorSwatch, @NonNull TextView hexText, @NonNull TextView colorName) {
        this.rootView = rootView;
        this.colorSwatch = colorSwatch;
        this.hexText = hexText;
        this.colorName = colorName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutColorSwatchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.colorSwatch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutColorSwatchBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Each missing view breaks out of this block past the return, leaving id set to that view
        // for the throw below.
        missingId: {
            // If the sample and the hex text are both missing, only the sample's id is reported,
            // because the lookups stop at the first miss.
            id = ViewIds.colorSwatchSample;
            View colorSwatch = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch == null) {
                break missingId;
            }

            id = ViewIds.colorSwatchHex;
            TextView hexText = ViewBindings.findChildViewById(rootView, id);
            if (hexText == null) {
                break missingId;
            }

            id = ViewIds.colorSwatchName;
            TextView colorName = ViewBindings.findChildViewById(rootView, id);
            if (colorName == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all lookups succeed; a root of
            // another type throws ClassCastException.
            return new LayoutColorSwatchBinding((LinearLayout) rootView, colorSwatch, hexText, colorName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the id's resource name, resolved from the root's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
