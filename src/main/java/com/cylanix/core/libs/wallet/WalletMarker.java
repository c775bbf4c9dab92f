/*
 * Declares an interface with no methods, usable only as a type.
 */
package com.cylanix.core.libs.wallet;

public interface WalletMarker {
}
