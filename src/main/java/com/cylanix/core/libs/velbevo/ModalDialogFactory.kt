/*
 * Builds Material alert dialogs from a VelbeVoAlertConfig with a positive button and optional
 * negative and neutral buttons; each button click tracks its event, runs its action and dismisses
 * the dialog. showDialog is the usual entry point: it creates the dialog, shows it, wraps the
 * window callback so touch-downs call VelbeVo's dismissSession, and only then colors the buttons.
 * The dialog cannot be cancelled, and dismissing it finishes the hosting Activity when the context
 * is one. Analytics for the view event and for all button clicks go through a single ModalUseCase.
 */
package com.cylanix.core.libs.velbevo

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ioc.ServiceLocator
import app.modal.VelbeVoAlertConfig
import app.modal.VelbeVoAlertCta
import app.resources.ids.AttrIds
import com.google.android.material.color.MaterialColors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ui.modal.ModalUseCase

/**
 * The ModalUseCase defaults to one built from ServiceLocator.instance; passing another replaces it
 * for both view and click tracking.
 */
class ModalDialogFactory(
    private val analyticsUseCase: ModalUseCase = ModalUseCase(ServiceLocator.instance)
) {
    /**
     * Returns the same dialog so it can end a call chain; the positive button is always colored,
     * and the negative and neutral ones only when their actions are configured.
     */
    fun AlertDialog.applyButtonColors(config: VelbeVoAlertConfig): AlertDialog {
        val default = config.defaultAction
        val secondary = config.secondaryAction

        applyButtonTextColor(default, DialogInterface.BUTTON_POSITIVE)
        secondary?.let { applyButtonTextColor(it, DialogInterface.BUTTON_NEGATIVE) }
        config.tertiaryAction?.let { applyButtonTextColor(it, DialogInterface.BUTTON_NEUTRAL) }

        return this
    }

    private fun AlertDialog.applyButtonTextColor(action: VelbeVoAlertCta, buttonId: Int) {
        val button = this.getButton(buttonId)
        // A destructive action resolves destructiveTextColor from the button's theme and any other
        // action resolves defaultTextColor; for example, a destructive secondary action turns
        // BUTTON_NEGATIVE to the destructive color. A null button leaves the color unset.
        val attr = if (action.destructive) { AttrIds.destructiveTextColor } else { AttrIds.defaultTextColor }
        button?.setTextColor(MaterialColors.getColor(button, attr))
    }

    /**
     * Colors are applied after show() because AlertDialog.getButton can return null until the
     * dialog has been shown.
     */
    fun showDialog(context: Context, config: VelbeVoAlertConfig): AlertDialog {
        return createDialog(context, config)
            .also { it.show() }
            .also { dialog ->
                dialog.window?.let { window -> window.callback = DialogWindowCallback(window.callback) }
            }
            .applyButtonColors(config)
    }

    fun createDialog(context: Context, config: VelbeVoAlertConfig): AlertDialog {
        val activity: Activity? = context as? Activity

        // Not cancellable, so back presses and outside taps don't close it; in this code only the
        // button handlers dismiss it.
        val dialog = MaterialAlertDialogBuilder(context)
            .setCancelable(false)
            .setOnDismissListener {
                // When the context is an Activity, it finishes with a fade instead of the default
                // transition; other contexts just close the dialog.
                activity?.finish()
                @Suppress("DEPRECATION")
                activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            .setTitle(config.titleText)
            .setMessage(config.messageText)
            .setPositiveButton(config.defaultAction.text) { di, _ ->
                handleButtonClick(config.defaultAction, di)
            }
            .apply {
                config.secondaryAction?.let {
                    setNegativeButton(it.text) { di, _ -> handleButtonClick(it, di) }
                }
                config.tertiaryAction?.let {
                    setNeutralButton(it.text) { di, _ -> handleButtonClick(it, di) }
                }
            }
            .create()

        // Lets long messages wrap over any number of lines; when the message view isn't found, the
        // safe calls skip this.
        val messageView = dialog.findViewById<TextView>(android.R.id.message)
        messageView?.setSingleLine(false)
        messageView?.setMaxLines(Int.MAX_VALUE)

        // The viewed event is tracked each time the dialog is shown, with the other track
        // arguments null.
        dialog.setOnShowListener {
            config.viewedEvent?.let {
                analyticsUseCase.track(it, null, null, null)
            }
        }

        return dialog
    }

    /**
     * Tracks before running the action and dismisses last, so the action runs before the dismiss
     * listener can finish the Activity.
     */
    private fun handleButtonClick(action: VelbeVoAlertCta, di: DialogInterface) {
        action.eventName?.let { analyticsUseCase.track(it, null, null, null) }
        action.action()
        di.dismiss()
    }

    /**
     * Passes every Window.Callback method to the wrapped delegate unchanged; only
     * dispatchTouchEvent adds work, calling dismissSession on each ACTION_DOWN.
     */
    class DialogWindowCallback(private val delegate: Window.Callback) : Window.Callback {

        // Reports touches at the Window as user interaction; the event is
        // forwarded unchanged.
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                VelbeVo.instance.dismissSession()
            }
            return delegate.dispatchTouchEvent(event)
        }

        override fun dispatchGenericMotionEvent(event: MotionEvent?) =
            delegate.dispatchGenericMotionEvent(event)

        override fun dispatchKeyEvent(event: KeyEvent?) =
            delegate.dispatchKeyEvent(event)

        override fun dispatchKeyShortcutEvent(event: KeyEvent?) =
            delegate.dispatchKeyShortcutEvent(event)

        override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?) =
            delegate.dispatchPopulateAccessibilityEvent(event)

        override fun dispatchTrackballEvent(event: MotionEvent?) =
            delegate.dispatchTrackballEvent(event)

        override fun onActionModeFinished(mode: ActionMode?) =
            delegate.onActionModeFinished(mode)

        override fun onActionModeStarted(mode: ActionMode?) =
            delegate.onActionModeStarted(mode)

        override fun onAttachedToWindow() =
            delegate.onAttachedToWindow()

        override fun onContentChanged() =
            delegate.onContentChanged()

        override fun onCreatePanelMenu(featureId: Int, menu: Menu) =
            delegate.onCreatePanelMenu(featureId, menu)

        override fun onCreatePanelView(featureId: Int) =
            delegate.onCreatePanelView(featureId)

        override fun onDetachedFromWindow() =
            delegate.onDetachedFromWindow()

        override fun onMenuItemSelected(featureId: Int, item: MenuItem) =
            delegate.onMenuItemSelected(featureId, item)

        override fun onMenuOpened(featureId: Int, menu: Menu) =
            delegate.onMenuOpened(featureId, menu)

        override fun onPanelClosed(featureId: Int, menu: Menu) =
            delegate.onPanelClosed(featureId, menu)

        override fun onPreparePanel(featureId: Int, view: View?, menu: Menu) =
            delegate.onPreparePanel(featureId, view, menu)

        override fun onSearchRequested() =
            delegate.onSearchRequested()

        override fun onSearchRequested(event: SearchEvent?) =
            delegate.onSearchRequested(event)

        override fun onWindowAttributesChanged(params: WindowManager.LayoutParams?) =
            delegate.onWindowAttributesChanged(params)

        override fun onWindowFocusChanged(hasFocus: Boolean) =
            delegate.onWindowFocusChanged(hasFocus)

        override fun onWindowStartingActionMode(callback: ActionMode.Callback?) =
            delegate.onWindowStartingActionMode(callback)

        override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int) =
            delegate.onWindowStartingActionMode(callback, type)
    }
}
