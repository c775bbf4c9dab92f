package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;
import com.cylanix.formation.views.components.FDTag;

/**
 * Typed references to the split tag's two tags. The layout is a merge, so the root is the parent
 * it was inflated into.
 */
public final class SplitTagBinding implements ViewBinding {
    private final View rootView;

    public final FDTag leftTag;

    public final FDTag rightTag;

    private SplitTagBinding(@NonNull View rootView, @NonNull FDTag leftTag, @NonNull FDTag rightTag) {
        this.rootView = rootView;
        this.leftTag = leftTag;
        this.rightTag = rightTag;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SplitTagBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A merge layout has no root of its own: its views are added straight to the parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.splitTag, parent);
        return bind(parent);
    }

    @NonNull
    public static SplitTagBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = ViewIds.splitTagLeft;
            FDTag leftTag = ViewBindings.findChildViewById(rootView, id);
            if (leftTag == null) {
                break missingId;
            }

            id = ViewIds.splitTagRight;
            FDTag rightTag = ViewBindings.findChildViewById(rootView, id);
            if (rightTag == null) {
                break missingId;
            }

            return new SplitTagBinding(rootView, leftTag, rightTag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
