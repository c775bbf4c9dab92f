/*
 * Binds the range slider layout, with a header of title and subtitle, a slider row with min and
 * max labels and the slider, and a summary container, to typed fields. inflate creates
 * LayoutIds.rangeSlider and passes it to bind. bind looks up all eight children by id, header
 * first and summary last, and casts the root to LinearLayout only after all of them are found. The
 * first child not found ends binding with a NullPointerException naming its id.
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
import com.google.android.material.slider.RangeSlider;

public final class RangeSliderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout headerContainer;

    public final TextView headerTitle;

    public final TextView headerSubtitle;

    public final LinearLayout sliderRow;

    public final TextView minLabel;

    public final TextView maxLabel;

    public final RangeSlider slider;

    public final LinearLayout summaryContainer;

    private RangeSliderBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout headerContainer, @NonNull TextView headerTitle,
            @NonNull TextView headerSubtitle, @NonNull LinearLayout sliderRow,
            @NonNull TextView minLabel, @NonNull TextView maxLabel, @NonNull RangeSlider slider,
            @NonNull LinearLayout summaryContainer) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.sliderRow = sliderRow;
        this.minLabel = minLabel;
        this.maxLabel = maxLabel;
        this.slider = slider;
        this.summaryContainer = summaryContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RangeSliderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent for layout parameters only (attachToRoot false); addView below
        // attaches the root when attachToParent is true.
        View root = inflater.inflate(LayoutIds.rangeSlider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RangeSliderBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // id is set just before each lookup, so the first missing view decides the message: with
        // rangeMinLabel and slider both absent, the exception names rangeMinLabel.
        missingId: {
            id = ViewIds.rangeHeaderContainer;
            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = ViewIds.rangeHeaderTitle;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = ViewIds.rangeHeaderSubtitle;
            TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (headerSubtitle == null) {
                break missingId;
            }

            id = ViewIds.rangeSliderRow;
            LinearLayout sliderRow = ViewBindings.findChildViewById(rootView, id);
            if (sliderRow == null) {
                break missingId;
            }

            id = ViewIds.rangeMinLabel;
            TextView minLabel = ViewBindings.findChildViewById(rootView, id);
            if (minLabel == null) {
                break missingId;
            }

            id = ViewIds.rangeMaxLabel;
            TextView maxLabel = ViewBindings.findChildViewById(rootView, id);
            if (maxLabel == null) {
                break missingId;
            }

            // The slider uses the plain id ViewIds.slider rather than a range-prefixed one like
            // the other views in this layout.
            id = ViewIds.slider;
            RangeSlider slider = ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = ViewIds.rangeSummaryContainer;
            LinearLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
            if (summaryContainer == null) {
                break missingId;
            }

            // The root is cast only here, after all eight lookups succeed. It is never checked by
            // id, so a root that is not a LinearLayout throws ClassCastException rather than the
            // named-id exception.
            return new RangeSliderBinding((LinearLayout) rootView, headerContainer, headerTitle,
                    headerSubtitle, sliderRow, minLabel, maxLabel, slider, summaryContainer);
        }
        // getResourceName turns the id left from the failed lookup into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
