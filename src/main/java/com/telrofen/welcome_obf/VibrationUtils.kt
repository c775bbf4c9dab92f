/*
 * Plays short haptic patterns made of 10 ms one-shot pulses at the default amplitude (-1). With
 * doubleEffect it plays two pulses about 150 ms apart; otherwise it plays three, roughly 0, 110
 * and 220 ms from the call. Pulses after the first are fired from RxJava timers on their default
 * scheduler.
 */
package com.telrofen.welcome_obf

import android.annotation.SuppressLint
import android.os.VibrationEffect
import android.os.Vibrator
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class VibrationHelper {
    companion object {
        /**
         * The Disposables returned by subscribe are not kept, hence the suppression.
         */
        @SuppressLint("CheckResult")
        @JvmStatic
        fun scheduleVibration(vibrator: Vibrator, doubleEffect: Boolean) {
            val playVibration = {
                vibrator.vibrate(VibrationEffect.createOneShot(10, -1))
            }

            if (doubleEffect) {
                playVibration()
                Observable.timer(150, TimeUnit.MILLISECONDS)
                    .subscribe({
                        playVibration()
                    }, { Unit })
            } else {
                playVibration()
                // The timer emits once after 110 ms. The first map plays pulse two, delay holds
                // the item another 110 ms, and the second map plays pulse three.
                Observable.timer(110, TimeUnit.MILLISECONDS)
                    .map {
                        playVibration()
                        it
                    }
                    .delay(110, TimeUnit.MILLISECONDS)
                    .map {
                        playVibration()
                        it
                    }
                    .subscribe({ }, {
                    })
            }
        }
    }
}
