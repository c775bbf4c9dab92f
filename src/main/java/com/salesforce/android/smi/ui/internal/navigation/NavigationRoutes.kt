/*
 * Builds the Compose navigation host for the chat feed. NavigationHost takes the nav controller
 * and slide width from the shared global state and registers a listener that hides the software
 * keyboard on every destination change. It then creates a ChatFeedViewModel and hands all three to
 * buildNavGraph. That function registers every route, most with slide transitions sized by the
 * width. The same view model goes to each screen that takes one, so those screens share one model
 * instance.
 */
package com.salesforce.android.smi.ui.internal.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.AttachmentViewerRoute
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedViewModel
import com.salesforce.android.smi.ui.internal.screens.chatfeed.renderChatFeedRoute
import com.salesforce.android.smi.ui.internal.screens.form.FormMessageRoute
import com.salesforce.android.smi.ui.internal.screens.options.ConversationOptionsRoute
import com.salesforce.android.smi.ui.internal.screens.dorveno.DorveNoRoute
import com.salesforce.android.smi.ui.internal.screens.transcriptViewer.TranscriptViewerRoute
import transitions.NavTransitions

/**
 * The chat feed contains a [NavHost] for page navigation.  This composable function defines
 * all possible destinations, and where they are.
 */
@Composable
internal fun NavigationHost(
    globalState: SMIGlobalState,
    initialDestination: ChatFeedDestination = ChatFeedDestination.ChatFeed()
) {
    // May be null when no keyboard controller is available; every hide call below uses a safe
    // call, so a null controller simply skips hiding.
    val keyboardController = LocalSoftwareKeyboardController.current

    val controller = globalState.navController
    val width = globalState.slideWidth

    // Hides the keyboard whenever the navigation destination changes.
    DisposableEffect(controller, keyboardController) {
        // The listener is held in a value so that the same instance can be removed on dispose; a
        // fresh lambda passed to the remove call would not match the registered one.
        val listener =
            NavController.OnDestinationChangedListener { controller, destination, arguments ->
                hideKeyboardOnNavigate(keyboardController, controller, destination, arguments)
            }
        controller.addOnDestinationChangedListener(listener)
        // The effect is keyed on both controllers, so a new controller or keyboard controller
        // detaches the old listener before a new one is added. Leaving composition also removes
        // it.
        onDispose { controller.removeOnDestinationChangedListener(listener) }
    }

    // The factory runs only when the current ViewModelStoreOwner has no ChatFeedViewModel yet.
    // Later compositions get the stored instance, so it keeps the globalState it was first built
    // with.
    val feedViewModel =
        viewModel<ChatFeedViewModel>(
            factory =
                object : ViewModelProvider.Factory {
                    @Suppress("Unchecked_Cast")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // Ignores modelClass and always builds a ChatFeedViewModel; the cast is
                        // unchecked because this factory is only requested for that type here.
                        return ChatFeedViewModel(globalState) as T
                    }
                }
        )

    // The graph starts at the route path of initialDestination, which defaults to the chat feed.
    NavHost(
        navController = controller,
        startDestination = initialDestination.toRoutePath,
        builder = { buildNavGraph(keyboardController, globalState, feedViewModel, width) }
    )
}

/**
 * The controller, destination and arguments are not read; any destination change hides the
 * keyboard.
 */
private fun hideKeyboardOnNavigate(
    keyboardController: SoftwareKeyboardController?,
    controller: NavController,
    destination: NavDestination,
    arguments: Bundle?
) {
    keyboardController?.hide()
}

private fun NavGraphBuilder.buildNavGraph(
    keyboardController: SoftwareKeyboardController?,
    globalState: SMIGlobalState,
    model: ChatFeedViewModel,
    width: Int
) {
    // Chat Feed
    composable(
        route = ChatFeedDestination.ChatFeed().toRoutePath,
        arguments = ChatFeedDestination.ChatFeed().args
    ) {
        // Also hides the keyboard each time this destination's content composes, on top of the
        // destination-change listener.
        keyboardController?.hide()
        renderChatFeedRoute(it, globalState, model)
    }

    composable(
        route = ChatFeedDestination.DorveNo().toRoutePath,
        arguments = ChatFeedDestination.DorveNo().args,
        enterTransition = { NavTransitions.enter(width) },
        exitTransition = { NavTransitions.exit(width) }
    ) {
        keyboardController?.hide()

        // The mode is read from the "mode" string argument; if the entry has no arguments bundle,
        // null is passed to fromString.
        val mode =
            ChatFeedDestination.DorveNo.DorveNoMode.fromString(it.arguments?.getString("mode"))
        DorveNoRoute(globalState, mode, model)
    }

    // Options and the transcript viewer share a nested graph.
    destination(
        NavGraphBuilder(
                provider = provider,
                startDestination = ChatFeedDestination.OptionsDestination.Options().toRoutePath,
                route = ChatFeedDestination.OptionsDestination.toRoutePath
            )
            .apply {
                // The enter and exit lambdas return null when the other side of the move is the
                // transcript viewer. The Options screen then adds no slide of its own for that
                // pair, while the transcript viewer keeps its slides.
                composable(
                    route = ChatFeedDestination.OptionsDestination.Options().toRoutePath,
                    enterTransition = {
                        if (initialState.destination.route ==
                                ChatFeedDestination.OptionsDestination.TranscriptViewer().toRoutePath
                        ) {
                            null
                        } else {
                            NavTransitions.enter(width)
                        }
                    },
                    exitTransition = {
                        if (targetState.destination.route ==
                                ChatFeedDestination.OptionsDestination.TranscriptViewer().toRoutePath
                        ) {
                            null
                        } else {
                            NavTransitions.exit(width)
                        }
                    }
                ) {
                    ConversationOptionsRoute(globalState, model)
                }

                composable(
                    route = ChatFeedDestination.OptionsDestination.TranscriptViewer().toRoutePath,
                    enterTransition = { NavTransitions.enter(width) },
                    exitTransition = { NavTransitions.exit(width) }
                ) {
                    // Unlike the other screens, the transcript viewer receives only the global
                    // state, not the shared view model.
                    TranscriptViewerRoute(globalState)
                }
            }
    )

    // File Attachment Preview
    composable(
        route = ChatFeedDestination.AttachmentViewer().toRoutePath,
        arguments = ChatFeedDestination.AttachmentViewer().args,
        enterTransition = { NavTransitions.enter(width) },
        exitTransition = { NavTransitions.exit(width) }
    ) {
        // The back stack entry is passed through so the route can read its own arguments.
        AttachmentViewerRoute(it, globalState, model)
    }

    // Form Input
    composable(
        route = ChatFeedDestination.Form().toRoutePath,
        arguments = ChatFeedDestination.Form().args,
        enterTransition = { NavTransitions.enter(width) },
        exitTransition = { NavTransitions.exit(width) }
    ) {
        keyboardController?.hide()
        // The entry is passed through for its arguments, as for the attachment viewer, along with
        // the shared view model.
        FormMessageRoute(it, globalState, model)
    }
}
