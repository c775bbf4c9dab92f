package bravino;

import android.util.Property;

/**
 * A {@link Property} with values of type {@code Integer}, set through
 * {@link #setValue(Object, int)}.
 */
public abstract class IntProperty extends Property {

    /**
     * Sets the value on the given object as a primitive <code>int</code>.
     */
    public abstract void setValue(Object object, int value);

    /**
     * get stays abstract from Property, so concrete subclasses implement both get and setValue.
     */
    public IntProperty(String name) {
        super(Integer.class, name);
    }

    /**
     * Sets the value on the property, for the given object, by unboxing it into
     * {@link #setValue(Object, int)}.
     */
    final public void setIntValue(Object object, Integer value) {
        setValue(object, value.intValue());
    }

    @Override
    public void set(Object object, Object value) {
        // A non-Integer value throws ClassCastException, and a null value throws
        // NullPointerException in intValue.
        setIntValue(object, (Integer) value);
    }

}
