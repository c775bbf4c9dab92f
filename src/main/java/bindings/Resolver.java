/*
 * Turns a source declaration into its resolved form through one method.
 */
package bindings;

import declarations.ResolvedDeclaration;
import sources.SourceDeclaration;

public interface Resolver {
    ResolvedDeclaration resolve(SourceDeclaration declaration);
}
