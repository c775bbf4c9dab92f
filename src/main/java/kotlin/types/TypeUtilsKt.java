/*
 * Gives the non-nullable form of a type by calling TypeOps.withNullability with nullability set to
 * false.
 */
package kotlin.types;

import types.TypeOps;
import types.TypeValue;

public abstract class TypeUtilsKt {
    public static final TypeValue makeNotNullable(TypeValue type) {
        return makeNotNullableImpl(type);
    }

    private static final TypeValue makeNotNullableImpl(TypeValue type) {
        return TypeOps.withNullability(type, false, 1, null);
    }
}
