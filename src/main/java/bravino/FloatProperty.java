package bravino;

import android.util.Property;

import androidx.annotation.NonNull;

/**
 * A {@link Property} with values of type {@code Float}, set through
 * {@link #setValue(Object, float)}.
 */
public abstract class FloatProperty extends Property {

    /**
     * Sets the value on the given object as a primitive <code>float</code>.
     */
    public abstract void setValue(Object object, float value);

    public FloatProperty(String name) {
        // Float.class is the value type Property reports, matching the cast in set(Object,
        // Object).
        super(Float.class, name);
    }

    /**
     * Sets the value on the property, for the given object, by unboxing it into
     * {@link #setValue(Object, float)}.
     */
    final public void set(@NonNull Object object, @NonNull Float value) {
        setValue(object, value);
    }

    /**
     * A value that is not a Float throws ClassCastException. A null value throws
     * NullPointerException when it is unboxed for setValue.
     */
    @Override
    public void set(@NonNull Object object, @NonNull Object value) {
        set(object, (Float) value);
    }

    @Override
    public abstract Object get(Object object);

}
