/*
 * Interface adding no members; it only inherits inject from PriroVoInjectorContract.
 */
package com.cylanix.libs.prirovo.di;

public interface PriroVoInjectorComponent extends PriroVoInjectorContract {
}
