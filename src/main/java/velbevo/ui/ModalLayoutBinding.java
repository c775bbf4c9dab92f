/*
 * Binds the modal sheet layout: it inflates the sheet resource, finds thirteen required children
 * under a LinearLayout root, and stores them in public fields. Beside the fields named for each
 * view, the constructor fills a second set that points at the same objects under slot names such
 * as content and the leading or trailing actions, so two names can reach one view. bind fails fast
 * with a NullPointerException naming the first missing id, and inflate hands its inflated view to
 * bind.
 */
package velbevo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylanix.core.libs.velbevo.VelbeVoIds;
import com.cylanix.core.libs.velbevo.VelbeVoLayouts;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for the modal presenter screen layout.
 */
public final class ModalLayoutBinding implements ViewBinding
{
	/**
	 * The inflated view itself, not one of the looked-up children; bind casts it to LinearLayout.
	 */
	@NonNull
	private final LinearLayout root;

	@NonNull
	public final FrameLayout bodyContainer;

	@NonNull
	public final FrameLayout bottomContainer;

	@NonNull
	public final AppCompatImageView closeIcon;

	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final FrameLayout footerContainer;

	@NonNull
	public final FrameLayout headerContainer;

	@NonNull
	public final FrameLayout iconContainer;

	@NonNull
	public final AppCompatImageView logoIcon;

	@NonNull
	public final MaterialButton primaryButton;

	@NonNull
	public final MaterialButton secondaryButton;

	@NonNull
	public final TextView titleView;

	@NonNull
	public final MaterialToolbar toolbar;

	/**
	 * The header's slots as the modal header reads them: each is one of the views bound above.
	 */
	@NonNull
	public final FrameLayout content;

	@NonNull
	public final MaterialButton leadingActionButton;

	@NonNull
	public final MaterialButton trailingActionButton;

	@NonNull
	public final AppCompatImageView leadingActionIcon;

	@NonNull
	public final AppCompatImageView trailingActionIcon;

	@NonNull
	public final FrameLayout leadingActionButtonContainer;

	@NonNull
	public final FrameLayout trailingActionButtonContainer;

	@NonNull
	public final FrameLayout leadingCustomActionItemContainer;

	@NonNull
	public final FrameLayout trailingCustomActionItemContainer;

	/**
	 * Bound as a plain View, so any view type carrying the divider id is accepted.
	 */
	@NonNull
	public final View divider;

	/**
	 * Parameters follow the lookup order in bind, and several share a type (five FrameLayouts, two
	 * MaterialButtons, two AppCompatImageViews), so swapping two of the same type still compiles
	 * but binds the wrong views.
	 */
	private ModalLayoutBinding(
		@NonNull final LinearLayout root,
		@NonNull final FrameLayout bodyContainer,
		@NonNull final View divider,
		@NonNull final MaterialButton primaryButton,
		@NonNull final FrameLayout bottomContainer,
		@NonNull final AppCompatImageView closeIcon,
		@NonNull final FrameLayout footerContainer,
		@NonNull final MaterialToolbar toolbar,
		@NonNull final ConstraintLayout contentLayout,
		@NonNull final TextView titleView,
		@NonNull final MaterialButton secondaryButton,
		@NonNull final FrameLayout headerContainer,
		@NonNull final AppCompatImageView logoIcon,
		@NonNull final FrameLayout iconContainer)
	{
		this.root = root;
		this.bodyContainer = bodyContainer;
		this.divider = divider;
		this.primaryButton = primaryButton;
		this.bottomContainer = bottomContainer;
		this.closeIcon = closeIcon;
		this.footerContainer = footerContainer;
		this.toolbar = toolbar;
		this.contentLayout = contentLayout;
		this.titleView = titleView;
		this.secondaryButton = secondaryButton;
		this.headerContainer = headerContainer;
		this.logoIcon = logoIcon;
		this.iconContainer = iconContainer;
		// From here on each slot field is given a view already bound above rather than a new
		// lookup, so hiding leadingActionButton, for example, also hides primaryButton.
		this.content = bodyContainer;
		this.leadingActionButton = primaryButton;
		this.trailingActionButton = secondaryButton;
		this.leadingActionIcon = closeIcon;
		this.trailingActionIcon = logoIcon;
		// Both action button containers reuse the bottom and footer frames, and both custom item
		// containers reuse the header and icon frames.
		this.leadingActionButtonContainer = bottomContainer;
		this.trailingActionButtonContainer = footerContainer;
		this.leadingCustomActionItemContainer = headerContainer;
		this.trailingCustomActionItemContainer = iconContainer;
	}

	@NonNull
	@Override
	public LinearLayout getRoot()
	{
		return root;
	}

	@NonNull
	public static ModalLayoutBinding inflate(
		@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent,
		boolean attachToParent)
	{
		// Inflates with attach false and a possibly null parent, then adds the view itself only
		// when asked; the parent still supplies layout params during inflation.
		View root = inflater.inflate(
			VelbeVoLayouts.velbeVoLayoutSheet,
			parent,
			false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		// Routing through bind means a layout lacking any required child fails at inflation time
		// with the same message as a direct bind.
		return bind(root);
	}

	@NonNull
	public static ModalLayoutBinding bind(
		@NonNull View rootView)
	{
		// Each required child is looked up in order; the first missing one is reported.
		FrameLayout bodyContainer = ViewBindings
			.findChildViewById(rootView, VelbeVoIds.bodyContainer);
		// findChildViewById searches only the root's descendants and returns the view already cast
		// to the variable's type, so a child of the wrong class throws ClassCastException rather
		// than reaching this null check.
		if (bodyContainer == null)
		{
			int id = VelbeVoIds.bodyContainer;
			// getResourceName renders the id as package:type/entry for the message; it throws
			// Resources.NotFoundException instead if the id is not a resource.
			throw new NullPointerException(
				"Missing required view with ID: "
					.concat(rootView.getResources().getResourceName(id)));
		}
		// Each check below differs only in the id and the variable type; a new required child
		// needs its own lookup, check, constructor parameter and field.
		View divider = ViewBindings
			.findChildViewById(rootView, VelbeVoIds.divider);
		if (divider == null)
		{
			int id = VelbeVoIds.divider;
			throw new NullPointerException(
				"Missing required view with ID: "
					.concat(rootView.getResources().getResourceName(id)));
		}
		MaterialButton primaryButton = ViewBindings
			.findChildViewById(rootView, VelbeVoIds.primaryButton);
		if (primaryButton == null)
		{
			int id = VelbeVoIds.primaryButton;
			throw new NullPointerException(
				"Missing required view with ID: "
					.concat(rootView.getResources().getResourceName(id)));
		}
		FrameLayout bottomContainer = ViewBindings
			.findChildViewById(rootView, VelbeVoIds.bottomContainer);
		if (bottomContainer == null)
		{
			int id = VelbeVoIds.bottomContainer;
			throw new NullPointerException(
				"Missing required view with ID: "
					.concat(rootView.getResources().getResourceName(id)));
		}
		AppCompatImageView closeIcon = ViewBindings
			.findChildViewById(rootView, VelbeVoIds.closeIcon);
		if (closeIcon == null)
		{
			int id = VelbeVoIds.closeIcon;
			throw new NullPointerException(
				"Missing required view with ID: "
					.concat(rootView.getResources().getResourceName(id)));
		}
		FrameLayout footerContainer = ViewBindings
			.findChildViewById(rootView, VelbeVoIds.footerContainer);
		if (footerContainer == null)
		{
			int id = VelbeVoIds.footerContainer;
			throw new NullPointerException(
				"Missing required view with ID: "
					.concat(rootView.getResources().getResourceName(id)));
		}
		// MaterialToolbar here is the Material library class, so a layout using another toolbar
		// class for this id fails the cast.
		MaterialToolbar toolbar = ViewBindings
			.findChildViewById(rootView, VelbeVoIds.toolbar);
		if (toolbar == null)
		{
			int id = VelbeVoIds.toolbar;
			throw new NullPointerException(
				"Missing required view with ID: "
					.concat(rootView.getResources().getResourceName(id)));
		}
		ConstraintLayout contentLayout = ViewBindings
			.findChildViewById(rootView, VelbeVoIds.contentLayout);
		if (contentLayout == null)
		{
			int id = VelbeVoIds.contentLayout;
			throw new NullPointerException(
				"Missing required view with ID: "
					.concat(rootView.getResources().getResourceName(id)));
		}
		TextView titleView = ViewBindings
			.findChildViewById(rootView, VelbeVoIds.titleView);
		if (titleView == null)
		{
			int id = VelbeVoIds.titleView;
			throw new NullPointerException(
				"Missing required view with ID: "
					.concat(rootView.getResources().getResourceName(id)));
		}
		MaterialButton secondaryButton = ViewBindings
			.findChildViewById(rootView, VelbeVoIds.secondaryButton);
		if (secondaryButton == null)
		{
			int id = VelbeVoIds.secondaryButton;
			throw new NullPointerException(
				"Missing required view with ID: "
					.concat(rootView.getResources().getResourceName(id)));
		}
		FrameLayout headerContainer = ViewBindings
			.findChildViewById(rootView, VelbeVoIds.headerContainer);
		if (headerContainer == null)
		{
			int id = VelbeVoIds.headerContainer;
			throw new NullPointerException(
				"Missing required view with ID: "
					.concat(rootView.getResources().getResourceName(id)));
		}
		AppCompatImageView logoIcon = ViewBindings
			.findChildViewById(rootView, VelbeVoIds.logoIcon);
		if (logoIcon == null)
		{
			int id = VelbeVoIds.logoIcon;
			throw new NullPointerException(
				"Missing required view with ID: "
					.concat(rootView.getResources().getResourceName(id)));
		}
		FrameLayout iconContainer = ViewBindings
			.findChildViewById(rootView, VelbeVoIds.iconContainer);
		if (iconContainer == null)
		{
			int id = VelbeVoIds.iconContainer;
			throw new NullPointerException(
				"Missing required view with ID: "
					.concat(rootView.getResources().getResourceName(id)));
		}

		// The root cast comes after every child check, so a missing child is reported before a
		// root that is not a LinearLayout raises ClassCastException.
		return new ModalLayoutBinding(
			(LinearLayout)rootView,
			bodyContainer,
			divider,
			primaryButton,
			bottomContainer,
			closeIcon,
			footerContainer,
			toolbar,
			contentLayout,
			titleView,
			secondaryButton,
			headerContainer,
			logoIcon,
			iconContainer);
	}
}
