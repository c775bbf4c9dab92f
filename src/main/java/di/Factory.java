package di;

import javax.inject.Provider;

/**
 * Provider implemented by the factories of the dependency graph.
 */
public interface Factory<T> extends Provider<T> {
}
