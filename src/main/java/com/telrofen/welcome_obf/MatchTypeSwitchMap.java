/*
 * Maps each FaceMatch.MatchType ordinal to a case number for switch statements that branch on the
 * enum: 1 for ID_SELFIE, 2 for NFC_SELFIE and 3 for NFC_3_WAY. The array is sized from the enum at
 * runtime, and each NoSuchFieldError catch leaves a missing constant's slot at 0, which matches no
 * case.
 */
package com.telrofen.welcome_obf;

import com.telrofen.welcome_sdk.modules.FaceMatch;

abstract class MatchTypeSwitchMap {
    private static int stepA;
    static final int[] $SwitchMap$com$incode$welcome_sdk$modules$FaceMatch$MatchType;
    private static int stepB;

    static {
        stepB = 1;
        $SwitchMap$com$incode$welcome_sdk$modules$FaceMatch$MatchType = new int[FaceMatch.MatchType.values().length];
        try {
            $SwitchMap$com$incode$welcome_sdk$modules$FaceMatch$MatchType[FaceMatch.MatchType.ID_SELFIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        try {
            $SwitchMap$com$incode$welcome_sdk$modules$FaceMatch$MatchType[FaceMatch.MatchType.NFC_SELFIE.ordinal()] = 2;
            stepB = (stepA + 109) % 128;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        try {
            $SwitchMap$com$incode$welcome_sdk$modules$FaceMatch$MatchType[FaceMatch.MatchType.NFC_3_WAY.ordinal()] = 3;
            stepB = (stepA + 35) % 128;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
    }
}
