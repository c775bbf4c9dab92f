/*
 * Builds the dialog from resource ids and a permission name kept in the fragment arguments, and
 * logs an error event with that permission when it is created. Its actions are handed to the
 * hosting activity.
 */
package com.telrofen.welcome_sdk.ui.permissions

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_obf.ScreenStateHolder
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.ui.camera.CameraContract

/**
 * Tells the user a refused permission is needed: the button opens the app's settings (through
 * the hosting camera screen); leaving the dialog closes the screen.
 */
class PermissionsMandatoryDialog : DialogFragment() {

    private var repository: IncodeWelcomeRepository? = null
    private var module: Modules? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // The ERROR event is sent only when both module and repository are non-null. Otherwise the
        // dialog still shows, with nothing logged.
        module?.let { module ->
            repository?.let { repo ->
                WelcomeEventTracker(repo, ScreenStateHolder(), module).sendEventWithParams(
                    Event.ERROR, mapOf("permissionDenied" to args.getString(ARG_PERMISSION))
                )
            }
        }
        // Icon, title and message are resource ids read back by the same keys newInstance wrote.
        // OK does nothing beyond closing unless the activity implements CameraContract.View.
        // Cancel finishes the activity.
        return AlertDialog.Builder(requireContext())
            .setIcon(args.getInt(ARG_IMAGE))
            .setTitle(args.getInt(ARG_TITLE))
            .setMessage(args.getInt(ARG_SUBTITLE))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                (activity as? CameraContract.View)?.onBtnOpenSettingsClicked()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> activity?.finish() }
            .create()
    }

    companion object {
        private const val ARG_IMAGE = "image"
        private const val ARG_TITLE = "title"
        private const val ARG_SUBTITLE = "subtitle"
        private const val ARG_PERMISSION = "permission"

        /**
         * The ids and permission go into the arguments bundle. Module and repository are set only
         * as fields on this instance.
         */
        fun newInstance(
            imageRes: Int,
            titleRes: Int,
            subtitleRes: Int,
            permission: String,
            module: Modules,
            repository: IncodeWelcomeRepository,
        ): PermissionsMandatoryDialog = PermissionsMandatoryDialog().apply {
            arguments = bundleOf(ARG_IMAGE to imageRes, ARG_TITLE to titleRes, ARG_SUBTITLE to subtitleRes, ARG_PERMISSION to permission)
            this.module = module
            this.repository = repository
            // Not cancelable, so back or a tap outside does not close it; only OK or Cancel does.
            isCancelable = false
        }
    }
}
