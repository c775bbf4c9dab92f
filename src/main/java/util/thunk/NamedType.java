/*
 * A ViewModelStoreOwner that also reports its name as a String.
 */
package util.thunk;

import declarations.ViewModelStoreOwner;

public interface NamedType extends ViewModelStoreOwner {
   String getName();
}
