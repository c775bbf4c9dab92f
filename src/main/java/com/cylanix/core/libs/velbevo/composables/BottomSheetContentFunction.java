/*
 * Stores the arguments of one bottom sheet content call in final fields so the call can be run
 * later as a two-argument function. Invoke passes every stored field, in a fixed order, to
 * BottomSheetContentKt.toolbarComposable, then adds the Composer and Integer it receives and
 * returns that call's result.
 */
package com.cylanix.core.libs.velbevo.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.modal.ActionTextStyle;
import app.modal.ModalAction;

import com.cylanix.core.libs.velbevo.contract.ModalTitleAlignment;

import kotlin.jvm.functions.Function2;

public final class BottomSheetContentFunction implements Function2 {
    public final ActionTextStyle $actionTextStyle;
    public final ModalAction $body;
    public final boolean $dismissible;
    public final boolean $draggable;
    /**
     * Unlike the other flags, this is a boxed Boolean, so it can hold null as well as true or
     * false.
     */
    public final Boolean $expanded;
    public final ModalAction $header;
    public final int $index;
    public final Modifier $modifier;
    public final boolean $scrollable;
    public final int $state;
    public final String $title;
    public final ModalTitleAlignment $titleAlignment;

    /**
     * The names change on the way in: showDragHandle is kept as $draggable, skipPartiallyExpanded
     * as $expanded, i as $state and i2 as $index.
     */
    public BottomSheetContentFunction(String title, ModalAction header, ModalAction body, boolean dismissible, boolean scrollable, Modifier modifier, ModalTitleAlignment titleAlignment, ActionTextStyle actionTextStyle, boolean showDragHandle, Boolean skipPartiallyExpanded, int i, int i2) {
        this.$title = title;
        this.$header = header;
        this.$body = body;
        this.$dismissible = dismissible;
        this.$scrollable = scrollable;
        this.$modifier = modifier;
        this.$titleAlignment = titleAlignment;
        this.$actionTextStyle = actionTextStyle;
        this.$draggable = showDragHandle;
        this.$expanded = skipPartiallyExpanded;
        this.$state = i;
        this.$index = i2;
    }

    /**
     * The stored fields are passed in positions that must match toolbarComposable's parameter
     * list, or values land in the wrong parameters.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The two arguments are cast to Composer and Integer, so other types throw
        // ClassCastException.
        return BottomSheetContentKt.toolbarComposable(this.$title, this.$header, this.$body, this.$dismissible, this.$scrollable, this.$modifier, this.$titleAlignment, this.$actionTextStyle, this.$draggable, this.$expanded, this.$state, this.$index, (Composer) obj, (Integer) obj2);
    }
}
