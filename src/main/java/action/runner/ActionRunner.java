/*
 * Maps a ModalAction to its click callback and runs it. Text, CloseIcon and CustomView actions
 * yield their own onClick. Any other action, null included since instanceof fails on null, gets a
 * callback that does nothing and returns Unit.
 */
package action.runner;

import app.modal.ModalAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class ActionRunner {
    public static final Function0<Unit> asFunction(ModalAction modalAction) {
        if (modalAction instanceof ModalAction.Text) {
            return ((ModalAction.Text) modalAction).getOnClick();
        }
        if (modalAction instanceof ModalAction.CloseIcon) {
            return ((ModalAction.CloseIcon) modalAction).getOnClick();
        }
        if (modalAction instanceof ModalAction.CustomView) {
            return ((ModalAction.CustomView) modalAction).getOnClick();
        }
        return () -> unitAction();
    }

    private static final Unit unitAction() {
        return Unit.INSTANCE;
    }

    /**
     * Resolves through asFunction, so an unmatched action runs the do-nothing callback.
     */
    public static final void invokeAction(ModalAction modalAction) {
        Function0 action = asFunction(modalAction);
        action.invoke();
    }
}
