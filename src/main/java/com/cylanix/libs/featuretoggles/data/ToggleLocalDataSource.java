/*
 * Contract to read a LoadedConfig locally and remove an entry by key.
 */
package com.cylanix.libs.featuretoggles.data;

public interface ToggleLocalDataSource
{
  LoadedConfig get();

  void remove(String key);
}
