/*
 * Binds the lightbox layout: inflate creates it, and bind checks that its single LightboxView
 * child exists before building the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylanix.core.libs.wallet.R;
import lightbox.LightboxView;

/**
 * Typed references to the lightbox screen's views. Every field is non-null once bind returns.
 */
public final class LightboxBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final LightboxView lightbox;

    private LightboxBinding(@NonNull FrameLayout rootView, @NonNull LightboxView lightbox) {
        this.rootView = rootView;
        this.lightbox = lightbox;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LightboxBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller must add the returned root to a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LightboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is never attached during inflation; the parent only supplies layout params, and
        // the later addView needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.lightbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LightboxBinding bind(@NonNull View rootView) {
        // Only one view is required, so its id is used directly rather than kept in a variable.
        LightboxView lightbox = ViewBindings.findChildViewById(rootView, R.id.lightbox);
        if (lightbox == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.lightbox)));
        }
        // The root must be a FrameLayout; a root of any other type throws ClassCastException.
        return new LightboxBinding((FrameLayout) rootView, lightbox);
    }
}
