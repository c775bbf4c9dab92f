/*
 * Binds the custom watchlist layout. It inflates the layout without a parent, looks up the icon
 * and title views by ID, and exposes them together with the ConstraintLayout root.
 */
package com.telrofen.welcome_obf;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class WatchlistBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView icon;

    public final IncodeTextView title;

    private WatchlistBinding(ConstraintLayout root, ImageView icon,
                             IncodeTextView title) {
        this.root = root;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * The layout is inflated with a null parent and attachToRoot false, so the caller decides
     * where the root goes. id always holds the last ID looked up. For example, if ivIcon is found
     * but tvTitle is not, the exception names tvTitle. The root is cast to ConstraintLayout, which
     * requires the layout's top element to be one.
     */
    public static WatchlistBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.onboard_sdk_activity_custom_watchlist, null, false);
        int id = R.id.ivIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = R.id.tvTitle;
            IncodeTextView title = (IncodeTextView) ViewBindings.findChildViewById(view, id);
            if (title != null) {
                return new WatchlistBinding((ConstraintLayout) view, icon, title);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
