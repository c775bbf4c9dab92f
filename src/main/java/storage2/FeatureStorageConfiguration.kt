package storage2

/**
 * Configuration for FeatureStorage data lifecycle behavior.
 *
 * @property maxItemSize Maximum allowed size in bytes for a single batch item payload.
 * @property maxItemsPerBatch Maximum number of items allowed in a single batch.
 * @property maxBatchSize Maximum allowed batch size in bytes.
 * @property oldBatchThreshold Batch age threshold in milliseconds.
 */
data class FeatureStorageConfiguration(
  val maxItemSize: Long,
  val maxItemsPerBatch: Int,
  val maxBatchSize: Long,
  val oldBatchThreshold: Long,
) {
  /**
   * Worked defaults: item size 512 * 1024 = 524288 bytes, batch size 8 * 524288 = 4194304 bytes,
   * and threshold 18 * 60 * 60 * 1000 = 64800000 ms. The batch default is derived from the item
   * default, so changing one changes the other.
   */
  companion object {
    /**
     * Default item size limit of 512kb.
     */
    const val DEFAULT_ITEM_SIZE: Long = 512 * 1024

    /**
     * Default limit of 500 items.
     */
    const val DEFAULT_ITEMS_PER_BATCH: Int = 500

    /**
     * Default batch size limit (8 * 512kb).
     */
    const val DEFAULT_BATCH_SIZE: Long = 8 * DEFAULT_ITEM_SIZE

    /**
     * Default old-batch threshold of 18 hours.
     */
    const val DEFAULT_OLD_BATCH_THRESHOLD: Long = 18 * 60 * 60 * 1000L

    /**
     * Default configuration.
     */
    val DEFAULT = FeatureStorageConfiguration(
      maxItemSize = DEFAULT_ITEM_SIZE,
      maxItemsPerBatch = DEFAULT_ITEMS_PER_BATCH,
      maxBatchSize = DEFAULT_BATCH_SIZE,
      oldBatchThreshold = DEFAULT_OLD_BATCH_THRESHOLD
    )
  }
}
