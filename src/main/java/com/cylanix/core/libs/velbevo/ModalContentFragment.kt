/*
 * Hosts one modal's content inside a ModalHeaderView and keeps that header in sync with
 * ModalContentViewModel. onCreate registers the modal by its UUID argument, applies a theme style
 * and routes back presses to finishModal. onCreateView then builds the header, inserts the content
 * view and subscribes to the view model's flows. Close and dismiss events either remove just this
 * fragment or, when no other fragment remains, signal the shared ModalActivityViewModel. Cleanup
 * in onDestroy runs only on real removal, not on recreation.
 */
package com.cylanix.core.libs.velbevo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import action.runner.ActionRunner
import action.runner.ModalToolbarStyles
import com.cylanix.core.libs.velbevo.contract.ModalTitleAlignment
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class ModalContentFragment : Fragment() {

    private val contentViewModel: ModalContentViewModel by viewModels()
    private val activityViewModel: ModalActivityViewModel by activityViewModels()

    private var modalView: ModalHeaderView? = null

    private val modalUuid: String
        get() = requireArguments().getString("UUID_KEY") ?: ""

    /**
     * True only for a dismissible modal with at least one other fragment in the same manager, e.g.
     * two fragments shows back navigation while a lone modal does not.
     */
    private val canNavigateBack: Boolean
        get() {
            return contentViewModel.isDismissible && parentFragmentManager.fragments.size > 1
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentViewModel.onModalCreated(modalUuid)
        // Applied with force before any view is inflated, so the header and content built in
        // onCreateView pick up the style.
        context?.theme.apply {
            this?.applyStyle(contentViewModel.buttonCount(), true)
        }

        // Passing this as the owner ties the callback to the fragment's lifecycle, so it is
        // dropped when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            contentViewModel.finishModal()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        modalView = ModalHeaderView(requireContext())
        modalView?.contentContainer?.apply {
            contentViewModel.resultCallback?.let {
                // The callback's result is cast to View, so any other type throws here.
                addView(it(requireContext()) as View)
            } ?: run {
                // With no content callback there is nothing to show, so the activity is signalled
                // straight away.
                activityViewModel.signal()
            }
        }
        if (canNavigateBack) {
            modalView?.setupNestedModal {
                contentViewModel.finishModal()
            }
        }
        contentViewModel.textFlow.onEach {
            modalView?.setTitle(it)
        }.launchIn(lifecycleScope)
        contentViewModel.dismissEvents.onEach {
            activityViewModel.signal()
        }.launchIn(lifecycleScope)
        contentViewModel.closeEvents.onEach {
            // Removing only this fragment reveals the one beneath it; the last fragment instead
            // signals the activity.
            if (parentFragmentManager.fragments.size > 1) {
                parentFragmentManager.beginTransaction()
                    .remove(this@ModalContentFragment)
                    .commit()
            } else {
                activityViewModel.signal()
            }
        }.launchIn(lifecycleScope)
        contentViewModel.contentFlow.onEach { action ->
            modalView?.setLeadingActionItem(action, canNavigateBack)
        }.launchIn(lifecycleScope)
        contentViewModel.secondaryContentFlow.onEach { secondaryAction ->
            modalView?.setTrailingActionItem(secondaryAction)
        }.launchIn(lifecycleScope)
        contentViewModel.visibleFlow.onEach { visible ->
            modalView?.setSeamless(visible)
        }.launchIn(lifecycleScope)
        contentViewModel.footerFlow.map {
            ModalToolbarStyles.resolveAlignment(it, ModalTitleAlignment.LEADING)
        }.onEach { alignment ->
            modalView?.setTitleAlignment(alignment, canNavigateBack)
        }.launchIn(lifecycleScope)
        contentViewModel.errorFlow.onEach {
            modalView?.setActionTextStyle(null)
            // After an error, the action text style is reset and the divider state is re-applied
            // from the current visibleFlow value.
            modalView?.setSeamless(contentViewModel.visibleFlow.value)
        }.launchIn(lifecycleScope)
        // Emits only after both flows have produced a value, then again whenever either one
        // changes.
        contentViewModel.visibleFlow
            .combine(contentViewModel.primaryButtonFlow) { visible, button ->
                visible to button
            }.onEach { (showDivider, button) ->
                modalView?.setShowDivider(showDivider, button)
            }.launchIn(lifecycleScope)
        contentViewModel.secondaryButtonFlow.onEach { backgroundColor ->
            modalView?.setBackgroundColor(backgroundColor)
        }.launchIn(lifecycleScope)
        // The content is read at click time, so the latest value is used.
        modalView?.setLeadingActionItemClickListener {
            ActionRunner.invokeAction(contentViewModel.content)
        }
        modalView?.setTrailingActionItemClickListener {
            ActionRunner.invokeAction(contentViewModel.secondaryContent)
        }
        return modalView
    }

    override fun onDestroy() {
        // A recreation for a configuration change fails this check, so the registry entry survives
        // and the back action is not run.
        if (isRemoving || activity?.isFinishing == true) {
            VelbeVo.instance.removeModal(modalUuid)
            contentViewModel.backAction()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Flows collected in the fragment's lifecycleScope can still emit after this point, and
        // the null-safe calls then skip the destroyed view.
        modalView = null
        super.onDestroyView()
    }
}
