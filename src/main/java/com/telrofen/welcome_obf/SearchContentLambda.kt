/*
 * Draws the dropdown half of a searchable selection field inside an exposed dropdown menu box. An
 * empty anchor Box measures the field width, and that width sizes the menu unless menuWidthDp is
 * given. The shared expandedState opens the menu while the field is enabled and focused, and
 * closes it on a selection or a dismiss. Keyboard visibility and the keyboard controller are read
 * inside the menu content and kept in remembered state, so the dismiss handler outside that
 * content can hide the keyboard instead of closing the menu.
 */
package com.telrofen.welcome_obf

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MenuAnchorType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.window.PopupProperties
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
internal class SearchContentLambda(
    private val isEnabled: Boolean,
    private val isFocused: Boolean,
    private val menuWidthDp: Dp?,
    private val menuHeightDp: Dp?,
    private val onDismissRequest: () -> Unit,
    private val expandedState: MutableState<Boolean>,
    private val widthState: MutableIntState,
    private val listState: LazyListState,
    private val searchQuery: String,
    private val hint: String,
    private val readOnly: Boolean,
    private val filterEnabled: Boolean,
    private val label: String,
    private val supportingText: String,
    private val placeholder: String,
    private val focusRequester: FocusRequester,
    private val onSearchChange: (String) -> Unit,
    private val options: List<String>,
    private val selectedValue: String,
    private val maxLines: Int,
    private val maxItems: Int,
    private val multiSelect: Boolean,
    private val transform: (String) -> String,
    private val onSelect: (String) -> Unit,
) {

    /**
     * Must be called with the dropdown box's scope, because menuAnchor is only reachable through
     * that receiver.
     */
    @Composable
    operator fun invoke(columnScope: ExposedDropdownMenuBoxScope) {
        // Re-runs whenever either key changes, so focusing an enabled field opens the menu and
        // losing focus or being disabled closes it; this path never calls onDismissRequest.
        LaunchedEffect(isEnabled, isFocused) {
            setExpanded(
                expandedState,
                isEnabled && isFocused,
            )
        }

        val fillModifier = with(columnScope) {
            Modifier.fillMaxWidth().menuAnchor(MenuAnchorType.PrimaryEditable)
        }

        // Stores the anchor's width in pixels on every layout pass, so the fallback menu width
        // follows resizes of the field.
        val widthMeasuredModifier = fillModifier.onGloballyPositioned { widthState.intValue = it.size.width }

        Box(widthMeasuredModifier)

        val density = LocalDensity.current
        // Holds a Dp value: the explicit width if given, otherwise the measured pixel width
        // converted through density, e.g. 720 px at density 2.0 becomes 360 dp.
        val menuWidthPx = menuWidthDp ?: with(density) { widthState.intValue.toDp() }
        // Mirrors whether the on-screen keyboard is visible, as reported from inside the menu
        // content.
        val sidebarVisible = remember { mutableStateOf(false) }
        // Holds the keyboard controller seen inside the menu so the non-composable dismiss
        // callback can reach it.
        val keyboardController = remember { mutableStateOf<SoftwareKeyboardController?>(null) }
        // A vertical offset only: x is zero and y shifts the menu down by menuHeightDp, or by
        // nothing when it is null.
        val minWidth = DpOffset(
            Dp(0.0f),
            menuHeightDp ?: Dp(0.0f),
        )

        // Shown only while the state is true and the field is enabled, so disabling hides the menu
        // even if the state is still true.
        DropdownMenu(
            expanded = isExpanded(expandedState) && isEnabled,
            onDismissRequest = {
                // While the keyboard is shown, a dismiss only hides the keyboard.
                if (sidebarVisible.value) {
                    // The menu stays open here; a second dismiss after the keyboard has gone takes
                    // the other branch and closes it.
                    getKeyboardController(keyboardController)?.hide()
                } else {
                    // Clears the state before notifying the caller, so the callback already sees
                    // the menu as closed.
                    setExpanded(expandedState, false)
                    onDismissRequest()
                }
            },
            modifier = Modifier.width(menuWidthPx),
            offset = minWidth,
            properties = PopupProperties(
                focusable = true,
                dismissOnBackPress = true,
            ),
            shape = RoundedCornerShape(Dp(8.0f)),
            containerColor = IncodeTheme.colorScheme.inputSurfaceDefault,
            border = BorderStroke(
                Dp(1.0f),
                IncodeTheme.colorScheme.inputBorderDefault,
            ),
        ) {
            // Read inside the menu content, where keyboard visibility and the controller are taken
            // for the dismiss logic above.
            val imeVisible = WindowInsets.isImeVisible
            val currentKeyboardController = LocalSoftwareKeyboardController.current
            LaunchedEffect(imeVisible) {
                sidebarVisible.value = imeVisible
            }
            LaunchedEffect(currentKeyboardController) {
                setKeyboardController(keyboardController, currentKeyboardController)
            }
            // Gets the same open condition as the menu, a callback that reopens the menu, and a
            // selection callback that closes it.
            SearchList(
                listState,
                searchQuery,
                hint,
                menuWidthPx,
                isExpanded(expandedState) && isEnabled,
                isEnabled,
                readOnly,
                filterEnabled,
                label,
                supportingText,
                placeholder,
                focusRequester,
                onSearchChange,
                { expandedState.value = true },
                options,
                selectedValue,
                maxLines,
                maxItems,
                multiSelect,
                transform,
                isEnabled,
                { selected ->
                    onSelect(selected)
                    // A selection closes the menu by writing the state directly, so
                    // onDismissRequest is not called on this path.
                    expandedState.value = false
                },
            )
        }
    }

    /**
     * Plain read and write helpers for the remembered state holders; each one only reads or sets
     * value.
     */
    companion object {
        fun setKeyboardController(state: MutableState<SoftwareKeyboardController?>, controller: SoftwareKeyboardController?) { state.value = controller }

        fun getKeyboardController(state: MutableState<SoftwareKeyboardController?>): SoftwareKeyboardController? = state.value

        fun setExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }

        fun isExpanded(state: MutableState<Boolean>): Boolean = state.value
    }
}
