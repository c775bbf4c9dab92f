package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.ids.LayoutIds;

/**
 * Typed references to the badge: a single TextView, which is the root.
 */
public final class BadgeBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView badge;

    private BadgeBinding(@NonNull TextView rootView, @NonNull TextView badge) {
        this.rootView = rootView;
        this.badge = badge;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static BadgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.badge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BadgeBinding bind(@NonNull View rootView) {
        // The layout is the badge alone: the root is the only view, so nothing is looked up.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView badge = (TextView) rootView;
        return new BadgeBinding((TextView) rootView, badge);
    }
}
