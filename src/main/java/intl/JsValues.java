/*
 * Represents JavaScript values with plain Java objects: booleans as Boolean, numbers as Double,
 * strings as String, objects as HashMap, and undefined and null as two private marker singletons.
 * getProperty tells a missing key, which gives the undefined marker, from a key mapped to Java
 * null, which gives the null marker.
 */
package intl;

import java.util.HashMap;
import java.util.Map;

public abstract class JsValues {
    /**
     * isUndefined and isNull test by marker type, so these shared instances are the only values
     * they report as true.
     */
    private static Object undefinedValue = new UndefinedMarker();
    private static Object nullValue = new NullMarker();

    public static Object getProperty(final Object jsMap, final String property) {
        // The cast throws ClassCastException if the argument is not a HashMap; setProperty casts
        // the same way.
        final HashMap<String, Object> map = (HashMap<String, Object>) jsMap;
        if (map.containsKey(property)) {
            final Object value = map.get(property);
            return value == null ? getNullValue() : value;
        }
        return getUndefinedValue();
    }

    public static Object getNullValue() {
        return nullValue;
    }

    public static void setProperty(final Object jsMap, final String property, final Object jsValue) {
        final HashMap<String, Object> map = (HashMap<String, Object>) jsMap;
        // A Java null stored here is read back by getProperty as the null marker.
        map.put(property, jsValue);
    }

    public static Object getUndefinedValue() {
        return undefinedValue;
    }

    private static class UndefinedMarker {
    }

    private static class NullMarker {
    }

    public static boolean asBoolean(final Object jsValue) {
        // These unboxing casts throw ClassCastException for a value of another type; asBoolean and
        // asNumber throw NullPointerException on Java null.
        return (Boolean) jsValue;
    }

    public static double asNumber(final Object jsValue) {
        return (Double) jsValue;
    }

    public static Map asMap(final Object jsValue) {
        return (HashMap) jsValue;
    }

    public static String asString(final Object jsValue) {
        return (String) jsValue;
    }

    public static boolean isBoolean(final Object jsValue) {
        return jsValue instanceof Boolean;
    }

    public static boolean isNull(final Object jsValue) {
        return jsValue instanceof NullMarker;
    }

    public static boolean isNumber(final Object jsValue) {
        return jsValue instanceof Double;
    }

    public static boolean isMap(final Object jsValue) {
        return jsValue instanceof HashMap;
    }

    public static boolean isString(final Object jsValue) {
        return jsValue instanceof String;
    }

    public static boolean isUndefined(final Object jsValue) {
        return jsValue instanceof UndefinedMarker;
    }

    /**
     * The value is autoboxed to Boolean, the type that isBoolean tests for.
     */
    public static Object fromBoolean(final boolean value) {
        return value;
    }

    public static Object fromNumber(final double value) {
        // The value is autoboxed to Double, the type that isNumber tests for.
        return value;
    }

    public static Object newMap() {
        return new HashMap<>();
    }

    public static Object fromString(String value) {
        return value;
    }
}
