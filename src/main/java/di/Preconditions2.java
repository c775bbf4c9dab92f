/*
 * Null checks used in dependency wiring. checkNotNullSet throws IllegalStateException naming the
 * given class. The other methods return their argument when it is non-null and otherwise throw
 * NullPointerException with a fixed message or the given one.
 */
package di;

public abstract class Preconditions2 {
    public static void checkNotNullSet(Object instance, Class<?> cls) {
        if (instance == null) {
            throw new IllegalStateException(cls.getCanonicalName() + " must be set");
        }
    }

    public static Object requireNonNullInstance(Object instance) {
        // Calling getClass on null throws NullPointerException, so this line serves as a null
        // check with no message.
        instance.getClass();
        return instance;
    }

    public static Object checkNotNull(Object instance, String message) {
        if (instance != null) {
            return instance;
        }
        throw new NullPointerException(message);
    }

    public static Object checkComponentResult(Object instance) {
        if (instance != null) {
            return instance;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }

    public static <T> T checkProvidesResult(T instance) {
        if (instance != null) {
            return instance;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
