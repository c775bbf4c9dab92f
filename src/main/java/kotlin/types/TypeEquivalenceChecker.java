/*
 * Decides whether an actual type descriptor matches an expected one.
 */
package kotlin.types;

import types.TypeDescriptor;

public interface TypeEquivalenceChecker {
    boolean isEquivalent(TypeDescriptor realType, TypeDescriptor expectedType);
}
