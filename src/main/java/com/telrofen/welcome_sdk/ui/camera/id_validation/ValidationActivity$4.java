/*
 * Reacts to the end of a transition on a ValidationActivity. Unless the activity is in the
 * SCAN_DOCUMENT phase, it subscribes to the Single from
 * ValidationActivity.access$67300(activity).getIdealCaptureEnvironmentTestSingle() and keeps that
 * subscription in the activity's disposables. The emitted Integer goes to onEnvironmentTested,
 * which logs some codes and then calls onIdealCaptureEnvironmentFound on the object from
 * access$63500. Every callback also updates two static counters that all instances share.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation;

import logging.Logger2;

import androidx.annotation.NonNull;
import androidx.transition.Transition;

import com.telrofen.welcome_sdk.ui.camera.id_validation.base.ValidationPhase;

import io.reactivex.Single;

final class ValidationActivity$4 implements Transition.TransitionListener {
    /**
     * Each update sets one counter from the other plus a constant, kept in 0..127 by % 128. For
     * example, from the starting lastStep of 0, onTransitionStart sets stepCounter to (0 + 59) %
     * 128 = 59.
     */
    private static int stepCounter = 1;
    private static int lastStep;

    private ValidationActivity activity;

    ValidationActivity$4(ValidationActivity activity) {
        this.activity = activity;
    }

    /**
     * Unboxing the Integer for the switch throws NullPointerException if the Single emits null.
     * Codes -3 and 4 log a partial result, and -1 and 2 log unsupported tests. Any other code logs
     * nothing before the call below.
     */
    private void onEnvironmentTested(Integer environment) {
        switch (environment) {
            case -3: {
                Logger2.log("Ideal device environment test partially incomplete!");
                stepCounter = (lastStep + 33) % 128;
            }
            break;
            case -1:
            case 2: {
                Logger2.log("Not all tests for ideal device environment are supported!");
            }
            break;
            case 4: {
                Logger2.log("Ideal device environment test partially incomplete!");
                stepCounter = (lastStep + 33) % 128;
            }
        }

        //Continue regardless of result

        ValidationActivity.access$63500(activity).onIdealCaptureEnvironmentFound();
        stepCounter = (lastStep + 109) % 128;
    }


    @Override
    public final void onTransitionCancel(@NonNull Transition transition) {
        lastStep = (stepCounter + 77) % 128;
    }


    @Override
    public final void onTransitionPause(@NonNull Transition transition) {
        lastStep = (stepCounter + 107) % 128;
        if ((stepCounter + 107) % 2 != 0) {
            throw null;
        }

    }

    @Override
    public final void onTransitionResume(@NonNull Transition transition) {
        stepCounter = (lastStep + 51) % 128;
        if ((lastStep + 51) % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void onTransitionStart(@NonNull Transition transition) {
        stepCounter = (lastStep + 59) % 128;
        if ((lastStep + 59) % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void onTransitionEnd(@NonNull Transition transition) {
        stepCounter = (lastStep + 61) % 128;
        if ((lastStep + 61) % 2 == 0) {
            activity.getValidationPhase();
            throw null;
        }
        // For SCAN_DOCUMENT no test is started, so onIdealCaptureEnvironmentFound is not reached
        // from here.
        if (ValidationPhase.SCAN_DOCUMENT != activity.getValidationPhase()) {
            lastStep = (stepCounter + 65) % 128;
            if ((stepCounter + 65) % 2 != 0) {
                Single idealCaptureEnvironmentTestSingle = ValidationActivity.access$67300(activity).getIdealCaptureEnvironmentTestSingle();

                activity.disposables.add(idealCaptureEnvironmentTestSingle
                        .L(schedulers.AppSchedulers.scheduler())
                        .subscribe(environment -> {
                            onEnvironmentTested((Integer) environment);
                        }, error -> {
                            Logger2.logError((Throwable) error);
                        }));

                throw null;
            }
            // The subscription goes into the activity's disposables so that it ends with the
            // activity. A failed test is logged, and then onIdealCaptureEnvironmentFound is
            // still called.
            Single idealCaptureEnvironmentTestSingle = ValidationActivity.access$67300(activity).getIdealCaptureEnvironmentTestSingle();

            activity.disposables.add(idealCaptureEnvironmentTestSingle
                    .L(schedulers.AppSchedulers.scheduler())
                    .subscribe(environment -> {
                        // The emitted value is cast to Integer, so the Single must emit Integer
                        // values for onEnvironmentTested to receive them.
                        onEnvironmentTested((Integer) environment);
                    }, error -> {
                        Logger2.logError((Throwable) error);
                        ValidationActivity.access$63500(activity).onIdealCaptureEnvironmentFound();
                    }));
        }
    }
}
