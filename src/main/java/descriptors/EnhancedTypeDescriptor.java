/*
 * Singleton marker implementing EnhancedType in which getAnnotations and toString work:
 * getAnnotations delegates to the interface's Defaults.annotationsOf. The other overridden
 * members, getValueArguments, getSource and getType, all throw IllegalStateException through
 * unsupported().
 */
package descriptors;

import java.util.Map;

import kotlin.KotlinNothingValueException;

final class EnhancedTypeDescriptor implements enhancement.EnhancedType {

    public static final descriptors.EnhancedTypeDescriptor INSTANCE = new EnhancedTypeDescriptor();

    private EnhancedTypeDescriptor() {
    }

    private final Void unsupported() {
        throw new IllegalStateException("No methods should be called on this descriptor. Only its presence matters");
    }

    @Override
    public Map getValueArguments() {
        unsupported();
        // Unreachable because unsupported() always throws; Java still needs a throw here, since a
        // Void result cannot be returned as a Map.
        throw new KotlinNothingValueException();
    }

    @Override
    public annotations.Annotations getAnnotations() {
        return enhancement.EnhancedType.Defaults.annotationsOf(this);
    }

    @Override
    public declarations.SourceElement getSource() {
        unsupported();
        throw new KotlinNothingValueException();
    }

    @Override
    public types.KotlinType getType() {
        unsupported();
        throw new KotlinNothingValueException();
    }

    @Override
    public String toString() {
        return "[EnhancedType]";
    }
}
