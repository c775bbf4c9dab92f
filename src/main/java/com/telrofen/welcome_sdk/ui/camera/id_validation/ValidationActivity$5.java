/*
 * Builds two lookup tables at class load that turn enum constants into fixed case numbers, each
 * indexed by the constant's ordinal(). ValidationState constants map to 1 through 48 and
 * ValidationPhase constants to 1 through 4. The static initializer fills the ValidationState table
 * first and the ValidationPhase table second, with one guarded assignment per constant. Two static
 * counters, cycleA and cycleB, change at three of the ValidationState assignments. Once the
 * initializer has run, nothing here writes to the tables again.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation;

import com.telrofen.welcome_sdk.ui.camera.id_validation.base.ValidationPhase;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.ValidationState;

final class ValidationActivity$5 {
    /**
     * Indexed by ValidationState.ordinal(). A slot holds the case number assigned below, or 0 when
     * no assignment ran for that constant.
     */
    static final int[] $SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState;


    /**
     * cycleB starts at 0 and is set twice during initialization, each time from cycleA, so the
     * last assignment that runs decides its value.
     */
    private static int cycleB;
    /**
     * cycleA starts at 1 and is rewritten once, from cycleB, after the ID_BACK_WRONG_SIDE entry.
     */
    private static int cycleA =1;

    /**
     * Uses the same scheme as the ValidationState table, for the four ValidationPhase constants at
     * the end of the initializer.
     */
    static final int[] $SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationPhase;


    static {
        // Sizing from values().length gives one slot per constant. Any constant not listed below
        // keeps Java's default of 0, which matches none of the case numbers 1 to 48.
        $SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState = new int[ValidationState.values().length];
        // Each assignment sits in its own try. A NoSuchFieldError for one missing constant then
        // leaves only that slot at 0, and the remaining entries are still filled.
        try {
            // Numbers follow the order of these statements, not the enum's declaration order, so
            // SCAN_ID_FRONT gets 1 wherever it sits in ValidationState.
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.SCAN_ID_FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // DOCUMENT_VALIDATION_COMPLETED is given 2, well ahead of the other completed states
            // at 15, 32 and 36.
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.DOCUMENT_VALIDATION_COMPLETED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // SCAN_ID_FRONT and SCAN_ID_BACK get 1 and 3 in both tables, but SCAN_PASSPORT is 4
            // here and 2 in the ValidationPhase table. A case number therefore only has meaning
            // together with its own table.
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.SCAN_ID_BACK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.SCAN_PASSPORT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Entries 5 to 7 are the ID_PROCESSING states named for darkness, blur and glare. The
            // two size-related ID_PROCESSING states come last, at 47 and 48.
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_PROCESSING_TOO_DARK.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_PROCESSING_BLURRED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_PROCESSING_GLARE_DETECTED.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Entries 8 to 10 are the detected states, one each for ID front, ID back and
            // passport.
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_FRONT_DETECTED.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_BACK_DETECTED.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.PASSPORT_DETECTED.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Entries 11 to 14 are the in-progress states. Reordering these statements would
            // change the numbers that any switch reading this table has to match.
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_FRONT_VALIDATION_IN_PROGRESS.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_BACK_VALIDATION_IN_PROGRESS.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.DOCUMENT_VALIDATION_IN_PROGRESS.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.PASSPORT_VALIDATION_IN_PROGRESS.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_FRONT_VALIDATION_COMPLETED.ordinal()] = 15;
            // This update follows the assignment inside the same try, so it runs only when
            // ID_FRONT_VALIDATION_COMPLETED exists. With the starting cycleA of 1, it sets cycleB
            // to (1 + 65) % 128 = 66.
            cycleB = (cycleA+65)%128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Entries 16 to 23 are the ID front error and failure states, with
            // ID_FRONT_VALIDATION_ERROR at 22 just before ID_FRONT_VALIDATION_TOTAL_FAILURE at 23.
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_FRONT_GLARE_ERROR.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_FRONT_SHARPNESS_ERROR.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_FRONT_SHADOW_ERROR.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_FRONT_NO_FACES_FOUND.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_FRONT_READABILITY_ERROR.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_FRONT_CLASSIFICATION_ERROR.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_FRONT_VALIDATION_ERROR.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_FRONT_VALIDATION_TOTAL_FAILURE.ordinal()] = 23;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Entries 24 and 25 are the two states whose names combine a front and a back side.
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_FRONT_BACK_ID_DETECTED.ordinal()] = 24;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_BACK_FRONT_ID_DETECTED.ordinal()] = 25;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Entries 26 to 33 follow the front group's pattern for the back of the ID. Here
            // ID_BACK_VALIDATION_COMPLETED sits inside the group at 32, between the error at 31
            // and the total failure at 33.
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_BACK_GLARE_ERROR.ordinal()] = 26;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_BACK_SHARPNESS_ERROR.ordinal()] = 27;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_BACK_SHADOW_ERROR.ordinal()] = 28;
            // When this constant exists, cycleB becomes (1 + 51) % 128 = 52, replacing any 66 set
            // earlier. When the constant is missing, cycleB keeps its previous value, 66 or 0.
            cycleB = (cycleA+51)%128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_BACK_READABILITY_ERROR.ordinal()] = 29;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_BACK_CLASSIFICATION_ERROR.ordinal()] = 30;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_BACK_VALIDATION_ERROR.ordinal()] = 31;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_BACK_VALIDATION_COMPLETED.ordinal()] = 32;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_BACK_VALIDATION_TOTAL_FAILURE.ordinal()] = 33;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Entries 34 and 35 are the document error states, separate from
            // DOCUMENT_VALIDATION_COMPLETED at 2 and DOCUMENT_VALIDATION_IN_PROGRESS at 13.
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.DOCUMENT_VALIDATION_ERROR.ordinal()] = 34;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.DOCUMENT_VALIDATION_TOTAL_FAILURE.ordinal()] = 35;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Entries 36 to 43 cover passport outcomes. Unlike the front and back groups,
            // PASSPORT_VALIDATION_TOTAL_FAILURE (41) comes before PASSPORT_VALIDATION_ERROR (42).
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.PASSPORT_VALIDATION_COMPLETED.ordinal()] = 36;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.PASSPORT_GLARE_ERROR.ordinal()] = 37;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.PASSPORT_SHARPNESS_ERROR.ordinal()] = 38;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.PASSPORT_SHADOW_ERROR.ordinal()] = 39;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.PASSPORT_CLASSIFICATION_ERROR.ordinal()] = 40;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.PASSPORT_VALIDATION_TOTAL_FAILURE.ordinal()] = 41;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.PASSPORT_VALIDATION_ERROR.ordinal()] = 42;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.PASSPORT_READABILITY_ERROR.ordinal()] = 43;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Entries 44 to 46 are the wrong-side states: a general one first, then front and
            // back.
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.WRONG_SIDE.ordinal()] = 44;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_FRONT_WRONG_SIDE.ordinal()] = 45;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_BACK_WRONG_SIDE.ordinal()] = 46;
            // cycleA is derived from whichever cycleB value survived. It is (52 + 25) % 128 = 77
            // when ID_BACK_SHADOW_ERROR was assigned, and (66 + 25) % 128 = 91 when only
            // ID_FRONT_VALIDATION_COMPLETED was. It is (0 + 25) % 128 = 25 when neither was.
            cycleA = (cycleB+25)%128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Entries 47 and 48 are the last ValidationState assignments, so 48 is the highest
            // number in this table however many constants the enum has.
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_PROCESSING_TOO_SMALL_ID_DETECTED.ordinal()] = 47;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationState[ValidationState.ID_PROCESSING_TOO_LARGE_ID_DETECTED.ordinal()] = 48;
        } catch (NoSuchFieldError ignored) {
        }
        // This table is built only after every ValidationState entry and is sized from
        // ValidationPhase.values().length. Any phase not listed stays 0.
        $SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationPhase = new int[ValidationPhase.values().length];
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationPhase[ValidationPhase.SCAN_ID_FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationPhase[ValidationPhase.SCAN_PASSPORT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationPhase[ValidationPhase.SCAN_ID_BACK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // SCAN_DOCUMENT maps to 4, the highest phase number. The try around it lets
            // initialization finish even when that phase is absent.
            ValidationActivity$5.$SwitchMap$com$incode$welcome_sdk$ui$camera$id_validation$base$ValidationPhase[ValidationPhase.SCAN_DOCUMENT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
