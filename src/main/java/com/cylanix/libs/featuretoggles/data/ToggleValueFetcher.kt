package com.cylanix.libs.featuretoggles.data

interface ToggleValueFetcher
{
  /**
   * A suspend function: the config loaded from the rules file at [toggleName] (its URL).
   */
  suspend fun fetchToggle(url: String): LoadedConfig?
}
