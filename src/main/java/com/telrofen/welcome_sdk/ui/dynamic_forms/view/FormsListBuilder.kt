/*
 * Fills a lazy list with an optional title, followed by one item per form question. formsList
 * creates a FormsListBuilder and invokes it on the receiving scope. buildList reads the state's
 * title and questions and gives each question the focus requester at its own index, plus the next
 * requester if there is one.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsContainerUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel

private class FormsListBuilder(
    private val state: FormsContainerUiState,
    private val viewModel: DynamicFormsViewModel,
    private val focusRequesters: List<FocusRequester>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        buildList(scope)
    }

    private fun buildList(scope: LazyListScope) {
        val title = state.title
        // A null title adds no item, so the list starts with the first question.
        if (title != null) {
            scope.item {
                Text(text = title, style = IncodeTheme.typography.h2)
                Spacer(Modifier.height(16.dp))
            }
        }
        with(state.questions) {
            // focusRequesters needs at least one entry per question, because each one is read by
            // direct index. With three questions, index 2 asks getOrNull(3) for the next
            // requester, which is null.
            scope.itemsIndexed(items = this) { index, question ->
                DynamicFormQuestion(
                    question = question,
                    viewModel = viewModel,
                    focusRequester = focusRequesters[index],
                    focusRequesterNext = focusRequesters.getOrNull(index + 1),
                )
                // Every question, including the last one, is followed by 32 dp of space.
                Spacer(Modifier.height(32.dp))
            }
        }
    }
}

/** Adds the form's title and questions to this lazy list. */
internal fun LazyListScope.formsList(
    state: FormsContainerUiState,
    viewModel: DynamicFormsViewModel,
    focusRequesters: List<FocusRequester>,
) = FormsListBuilder(state, viewModel, focusRequesters).invoke(this)
