package storage2

data class RawBatchEvent(
  val data: ByteArray,
  val metadata: ByteArray = EMPTY_BYTES
) {
  // equals and hashCode compare the array contents of data and metadata
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RawBatchEvent) return false
    return data.contentEquals(other.data) && metadata.contentEquals(other.metadata)
  }

  override fun hashCode(): Int {
    // Equal contents give equal hashes, which keeps this consistent with equals. The 31 factor
    // makes swapping data and metadata usually change the hash.
    return 31 * data.contentHashCode() + metadata.contentHashCode()
  }

  private companion object {
    /**
     * A single shared empty array is the default metadata for every instance.
     */
    private val EMPTY_BYTES = ByteArray(0)
  }
}
