/*
 * Builds the combined consent screen as one lazy column. ConsentContent creates a new
 * ConsentItemsBuilder on each composition and passes it as the column's content, and the builder
 * adds items in a fixed order. The header, gaps, title, terms, checkbox rows and bottom content
 * each go through recordHeight. Each one writes its pixel height into one remembered snapshot map
 * under a fixed key such as "top_logo" or "checkbox_<id>". Checkbox rows appear only once
 * uiState.isPageLoaded is true, and each row reports toggles through the caller's (id, checked)
 * callback.
 */
package com.telrofen.welcome_sdk.ui.combined_consent.view

import android.webkit.WebView
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.layout.onGloballyPositioned
import com.telrofen.welcome_obf.IncodeCheckBox
import androidx.compose.material3.Text
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.combined_consent.CombinedConsentUiState
import com.telrofen.welcome_sdk.ui.combined_consent.view.components.MarkdownWebView
import com.telrofen.welcome_sdk.ui.composables.IncodeModuleHeader

// Fills the consent list: header, optional title, terms, checkboxes and bottom content.
private class ConsentItemsBuilder(
    private val uiState: CombinedConsentUiState,
    private val layoutState: SnapshotStateMap<String, Int>,
    private val checkboxIds: List<String>,
    private val onCheckboxChanged: (String, Boolean) -> Unit,
    private val bottomItems: List<String>,
    private val onSubmit: () -> Unit,
    private val webView: WebView,
    private val gapHeight: Float,
    private val showFooter: Boolean,
    private val showBanner: Boolean,
    private val onCancel: () -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Example: a title "Terms", checkboxes a and b, a loaded page and a non-empty bottom list give
     * nine items: logo, gap, title, gap, terms, checkbox_a, checkbox_b, the 24dp spacer and the
     * bottom content. A blank title replaces the gap, title, gap trio with a single gap.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "logo") {
            // The header's action is wired to onSubmit, the same callback the caller supplies for
            // submitting.
            IncodeModuleHeader(
                modifier = Modifier.recordHeight(layoutState, "top_logo"),
                onBack = null,
                onAction = onSubmit,
            )
        }
        // isNotBlank treats a whitespace-only title as absent, so that case gets the single
        // logo-to-terms gap.
        if (uiState.title.isNotBlank()) {
            scope.measuredSpacerItem(
                key = "logo_to_title_gap",
                heightKey = "top_logo_to_title_gap",
                layoutState = layoutState,
            )
            scope.paddedItem("title", "top_title", layoutState) {
                Text(
                    text = uiState.title,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = IncodeTheme.typography.h2,
                )
            }
            scope.measuredSpacerItem(
                key = "title_to_terms_gap",
                heightKey = "top_title_to_terms_gap",
                layoutState = layoutState,
            )
        } else {
            scope.measuredSpacerItem(
                key = "logo_to_terms_gap",
                heightKey = "top_logo_to_terms_gap",
                layoutState = layoutState,
            )
        }
        // The terms item is added whatever the load state, so the WebView stays in the list while
        // its page loads.
        scope.paddedItem("terms", "top_terms", layoutState) {
            MarkdownWebView(webView = webView)
        }
        // Until isPageLoaded is true no checkbox rows exist, so their height keys are also missing
        // from layoutState.
        if (uiState.isPageLoaded) {
            scope.consentItems(
                uiState = uiState,
                checkboxIds = checkboxIds,
                layoutState = layoutState,
                onCheckboxChanged = onCheckboxChanged,
            )
        }
        if (bottomItems.isNotEmpty()) {
            scope.item(key = "bottom_content_spacer") {
                // This 24dp gap comes from gapHeight and, unlike the other gaps, records no
                // height.
                Spacer(modifier = Modifier.height(gapHeight.dp))
            }
            scope.paddedItem("bottom_content", "bottom_content", layoutState) {
                // Because BottomContent receives isPageLoaded as a parameter, it recomposes when
                // loading finishes, even though this item is present before then.
                BottomContent(
                    isPageLoaded = uiState.isPageLoaded,
                    showFooter = showFooter,
                    showBanner = showBanner,
                    onCancel = onCancel,
                )
            }
        }
    }
}

/**
 * The combined consent screen: header, title, the terms (markdown in [webView]), the checkboxes and,
 * when [items] is not empty, the bottom content. Each part's measured height is kept by its key.
 */
@Composable
fun ConsentContent(
    state: CombinedConsentUiState,
    webView: WebView,
    items: List<String>,
    showFooter: Boolean,
    showBanner: Boolean,
    onCancel: () -> Unit,
    onCheckedChange: (String, Boolean) -> Unit,
    onSubmit: () -> Unit,
) {
    // remember keeps one map across recompositions. Since the map is snapshot state, each height
    // that onGloballyPositioned writes notifies any composable reading that key.
    val layoutState = remember { mutableStateMapOf<String, Int>() }
    // checkboxIds is taken from state.checkboxes, so every id finds its checkbox in consentItems
    // and rows follow the state's order.
    LazyColumn(
        content = ConsentItemsBuilder(
            uiState = state,
            layoutState = layoutState,
            checkboxIds = state.checkboxes.map { it.checkboxId },
            onCheckboxChanged = onCheckedChange,
            bottomItems = items,
            onSubmit = onSubmit,
            webView = webView,
            gapHeight = 24f,
            showFooter = showFooter,
            showBanner = showBanner,
            onCancel = onCancel,
        ),
    )
}

/** Keeps the node's measured height in [layoutState] under [key]. */
private fun Modifier.recordHeight(layoutState: SnapshotStateMap<String, Int>, key: String): Modifier =
    onGloballyPositioned { layoutState[key] = it.size.height }

/** A 16dp gap whose height is kept under [heightKey]. */
private fun LazyListScope.measuredSpacerItem(key: String, heightKey: String, layoutState: SnapshotStateMap<String, Int>) {
    item(key = key) {
        // The height is fixed before recordHeight, so the stored value is 16dp in pixels, for
        // example 48 at a density of 3.
        Spacer(modifier = Modifier.height(16.dp).recordHeight(layoutState, heightKey))
    }
}

/** An item with the screen's side padding whose height is kept under [heightKey]. */
private fun LazyListScope.paddedItem(
    key: String,
    heightKey: String,
    layoutState: SnapshotStateMap<String, Int>,
    content: @Composable () -> Unit,
) {
    item(key = key) {
        // Horizontal padding does not change height, so the recorded value equals the content's
        // own height.
        Box(modifier = Modifier.padding(horizontal = 24.dp).recordHeight(layoutState, heightKey)) { content() }
    }
}

/** One checkbox item per id of [checkboxIds], in that order. */
private fun LazyListScope.consentItems(
    uiState: CombinedConsentUiState,
    checkboxIds: List<String>,
    layoutState: SnapshotStateMap<String, Int>,
    onCheckboxChanged: (String, Boolean) -> Unit,
) {
    // Ids with no matching checkbox are dropped. Ids must be unique, because each one becomes the
    // item key "checkbox_<id>" and a LazyColumn requires distinct keys.
    val boxes = checkboxIds.mapNotNull { id -> uiState.checkboxes.firstOrNull { it.checkboxId == id } }
    // Keying rows by id lets the column keep each row's state when checkboxes are added or
    // reordered.
    items(boxes, key = { "checkbox_" + it.checkboxId }) { box ->
        Box(modifier = Modifier.padding(horizontal = 24.dp).recordHeight(layoutState, "checkbox_" + box.checkboxId)) {
            // The row's callback pairs box.checkboxId with the toggled value before calling
            // onCheckboxChanged, which ConsentContent takes from its onCheckedChange argument.
            IncodeCheckBox(
                checked = box.isChecked,
                text = box.text,
                onCheckedChange = { checked -> onCheckboxChanged(box.checkboxId, checked) },
            )
        }
    }
}
