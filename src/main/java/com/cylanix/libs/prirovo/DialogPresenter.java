package com.cylanix.libs.prirovo;

import app.config3.AppDomain2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface DialogPresenter {
    void present(String str, String str2, AppDomain2 appDomain2, Function0 function0);

    abstract class DialogPresenterDefaults {
        // Applies the Kotlin default arguments selected by the mask bits.
        public static void present(DialogPresenter dialogPresenter, String title, String message, AppDomain2 appDomain2, Function0 function0, int i, Object obj) {
            // A non-null final argument marks a super call, which cannot apply defaults and is
            // rejected.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: present");
            }
            // Mask bit 4 is the third parameter: appDomain2 defaults to null.
            if ((i & 4) != 0) {
                appDomain2 = null;
            }
            // Mask bit 8 is the fourth parameter: the action defaults to a no-op that returns
            // Unit.
            if ((i & 8) != 0) {
                function0 = new Function0() {
                    @Override
                    public final Object invoke() {
                        Unit defaultAction;
                        defaultAction = DialogPresenter.DialogPresenterDefaults.defaultAction();
                        return defaultAction;
                    }
                };
            }
            dialogPresenter.present(title, message, appDomain2, function0);
        }

        private static Unit defaultAction() {
            return Unit.INSTANCE;
        }
    }
}
