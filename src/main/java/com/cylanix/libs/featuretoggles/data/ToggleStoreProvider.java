/*
 * Contract that supplies a LoadedConfig through a single get call.
 */
package com.cylanix.libs.featuretoggles.data;

public interface ToggleStoreProvider
{
  LoadedConfig get();
}
