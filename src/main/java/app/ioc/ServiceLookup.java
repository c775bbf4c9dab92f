package app.ioc;

/**
 * Lookups of the IoC container. Every lookup answers the service registered under exactly the
 * given type, or null when none is. Declared in Java so that callers may take the result as
 * nullable or, where they know the service is registered, as non-null.
 */
public interface ServiceLookup {
    <T> T resolve(Class<T> type);

    /** Same as {@link #resolve}. */
    <T> T get(Class<T> type);

    /** Same as {@link #resolve}. */
    <T> T tryGet(Class<T> type);

    /** Same as {@link #resolve}. */
    <T> T getService(Class<T> type);
}
