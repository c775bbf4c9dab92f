/*
 * Function1 that binds a TypeEnhancementHelpers instance and an Accessor once and passes both,
 * with each raw argument, to the static TypeEnhancementHelpers.enhance.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class EnhancedTypeFunction implements Function1 {
    private final TypeEnhancementHelpers removeAppliedManualEnhancements;
    private final TypeEnhancementHelpers.Accessor applyToWearableDevice;

    public EnhancedTypeFunction(TypeEnhancementHelpers removeAppliedManualEnhancements, TypeEnhancementHelpers.Accessor applyToWearableDevice) {
        this.removeAppliedManualEnhancements = removeAppliedManualEnhancements;
        this.applyToWearableDevice = applyToWearableDevice;
    }

    @Override
    public Object invoke(Object p0) {
        // The argument is passed uncast, so any type check happens inside enhance rather than
        // here.
        return TypeEnhancementHelpers.enhance(removeAppliedManualEnhancements, applyToWearableDevice, p0);
    }
}
