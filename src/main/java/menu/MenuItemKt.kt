/*
 * Renders one menu entry in Compose. An Action.CustomItem action hands drawing to
 * CustomItemRenderer. Any other action draws a bordered box with a clickable header and, while
 * expanded, its nested entries. Expansion is local remembered state whose changes go to
 * onItemExpandedOrCollapsed through KeyedEffect. Nested entries are drawn by updateMenuItem with
 * the same callbacks, styling and modifier.
 */
package menu

import app.prirovo.config.Action
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.cylanix.libs.prirovo.CustomItemStyle
import com.cylanix.libs.prirovo.StringIds
import com.cylanix.libs.prirovo.state.MenuItemState
import com.cylanix.libs.prirovo.ui.composables.utils.KeyedEffect
import com.cylanix.libs.prirovo.ui.composables.utils.conditional
import com.cylanix.libs.prirovo.ui.composables.utils.noRippleClickable
import app.config3.AppDomain2
import theme.AppTheme

@Composable
internal fun MenuItem(
	state: MenuItemState,
	onMenuAction: (MenuItemState) -> Unit,
	index: Int = 0,
	onItemExpandedOrCollapsed: (
		isExpanded: Boolean,
		displayName: String,
		stateId: String,
		action: Action?,
		pathData: Any?,
	) -> Unit,
	customItemContent: AppDomain2? = null,
	customItemStyle: CustomItemStyle? = null,
	modifier: Modifier = Modifier,
) {
	// remember has no key, so state.u() is read only on first composition; a later state at the
	// same position does not reset isExpanded.
	var isExpanded by remember { mutableStateOf(state.u()) }
	// Reports every expansion state of this item
	KeyedEffect(isExpanded) {
		onItemExpandedOrCollapsed(
			isExpanded,
			state.i(),
			state.h(),
			state.m(),
			state.k(index),
		)
	}
	when (state.c()) {
		is Action.CustomItem -> {
			// With a null customItemStyle a custom item draws nothing at all.
			customItemStyle?.let {
				// The cast is repeated because state.c() is a function call, which Kotlin cannot
				// smart-cast from the when branch.
				CustomItemRenderer.Render(
					customComponentId = (state.c() as Action.CustomItem).itemId,
					rendererHandler = customItemContent,
					style = customItemStyle,
					modifier = modifier.animateContentSize(),
				)
			}
		}

		else -> {
			// Add semantic label for content description
			val semanticLabel =
				if (!state.e().isNullOrEmpty()) {
					// Items with a non-empty e() get a label from stringTwentieth or
					// stringNineteenth depending on expansion, each formatted with state.i().
					if (isExpanded) {
						stringResource(StringIds.stringTwentieth, state.i())
					} else {
						stringResource(StringIds.stringNineteenth, state.i())
					}
				} else {
					state.i()
				}
			// The test tag comes from the lowercased h(); for h() "Settings" with children
			// expanded it is "settings_section_expanded", and with no children it is
			// "settings_button".
			val contentDescriptor =
				if (!state.e().isNullOrEmpty()) {
					if (isExpanded) {
						"${state.h().lowercase()}_section_expanded"
					} else {
						"${state.h().lowercase()}_section_collapsed"
					}
				} else {
					"${state.h().lowercase()}_button"
				}
			Box(
				modifier =
					modifier
						.animateContentSize()
						.fillMaxWidth()
						.border(
							width = AppTheme.dimensions.borderWidth,
							color = AppTheme.colors.borderColor,
							shape = RoundedCornerShape(AppTheme.dimensions.cornerRadius),
						).clip(RoundedCornerShape(AppTheme.dimensions.cornerRadius))
						.background(
							color = AppTheme.colors.backgroundColor,
						).testTag(contentDescriptor),
			) {
				// The caller's modifier is reused here, on the header and on every child, so
				// whatever it carries is applied again at each level.
				Column(
					modifier = modifier,
				) {
					MenuItemHeader(
						state = state,
						isExpanded = isExpanded,
						modifier =
							modifier
								.padding(
									top = AppTheme.dimensions.itemPadding,
									start = AppTheme.dimensions.itemPadding,
									end = AppTheme.dimensions.itemPadding,
									bottom = AppTheme.dimensions.itemPadding,
								).noRippleClickable {
									// A null action makes the click do nothing.
									if (state.c() != null) {
										// Special action type of NoOp to just collapse and expand menu
										if (state.c() is Action.NoOp) {
											// Flipping isExpanded changes the KeyedEffect key,
											// which sends the new expansion state to
											// onItemExpandedOrCollapsed.
											isExpanded = !isExpanded
										} else {
											onMenuAction(state)
										}
									}
								}.semantics(mergeDescendants = false) {
									contentDescription = semanticLabel
								},
						level = index,
					)

					// Children are composed only while expanded and leave composition on collapse.
					if (isExpanded) {
						state.e()?.let { children ->
							Column(
								modifier =
									modifier.conditional(!state.v()) {
										// When v() is false, the child column is shifted up by
										// nestedItemOffset.
										offset(y = -AppTheme.dimensions.nestedItemOffset)
									},
							) {
								children.forEachIndexed { childIndex, nestedState ->
									val hasNext = childIndex < children.lastIndex || nestedState.e().isNullOrEmpty().not()
									// The parent's index is passed on, not childIndex.
									updateMenuItem(
										state = nestedState,
										onMenuAction = onMenuAction,
										index = index,
										hasNext = hasNext,
										customItemContent = customItemContent,
										customItemStyle = customItemStyle,
										modifier = modifier,
									)
								}
							}
						}
					}
				}
			}
		}
	}
}
