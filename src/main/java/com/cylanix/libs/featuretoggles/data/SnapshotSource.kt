/*
 * Marks where the repository's current snapshot came from: Uninitialized until the first refresh,
 * then Remote, Cached or Fallback.
 */
package com.cylanix.libs.featuretoggles.data

enum class SnapshotSource {
    Uninitialized,
    Fallback,
    Cached,
    Remote,
}
