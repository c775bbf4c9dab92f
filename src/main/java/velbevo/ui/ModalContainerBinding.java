/*
 * Inflates the dialog layout and wraps its root, which is itself the fragment container, so
 * getRoot and container return the same view.
 */
package velbevo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.cylanix.core.libs.velbevo.VelbeVoLayouts;

/**
 * View binding for the modal presenter layout whose root is a fragment container.
 */
public final class ModalContainerBinding implements ViewBinding
{
	@NonNull
	private final FragmentContainerView root;

	@NonNull
	public final FragmentContainerView container;

	private ModalContainerBinding(
		@NonNull final FragmentContainerView root,
		@NonNull final FragmentContainerView container)
	{
		this.root = root;
		this.container = container;
	}

	@NonNull
	@Override
	public FragmentContainerView getRoot()
	{
		return root;
	}

	@NonNull
	public static ModalContainerBinding inflate(
		@NonNull LayoutInflater inflater)
	{
		// With no parent, the inflater has no container to build the root's layout params from.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ModalContainerBinding inflate(
		@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent,
		boolean attachToParent)
	{
		// Passing the parent with attach false lets the inflater build layout params from it while
		// the view is added by hand below.
		View root = inflater.inflate(
			VelbeVoLayouts.velbeVoLayoutDialog,
			parent,
			false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ModalContainerBinding bind(
		@NonNull View rootView)
	{
		if (rootView == null)
		{
			throw new NullPointerException("rootView");
		}

		// The root must be a FragmentContainerView or this cast throws ClassCastException; no
		// child lookup is needed since the container is the root.
		FragmentContainerView container = (FragmentContainerView)rootView;

		return new ModalContainerBinding((FragmentContainerView)rootView, container);
	}
}
