package com.torrinix.sdk.base;

import java.util.HashMap;
import java.util.Map;

/**
 * The CollectorManager typically is used for intelligence collection to perform a Prove API call.
 */
public class CollectorManager {
  private final Map<CollectorType, Collector> collectors;
  private static CollectorManager collectionManager;

  private CollectorManager() {
    collectors = new HashMap<>();
  }

  /**
   * Gets the singleton collector manager instance.
   * @return The collector manager singleton.
   */
  public static CollectorManager getInstance() {
    // Created lazily on the first call; the private constructor leaves this as the only source.
    if (collectionManager == null) {
      collectionManager = new CollectorManager();
    }
    return collectionManager;
  }

  /**
   * Adds a collector to the manager.
   * @param type The type of collector to add.
   * @param collector The collector to add.
   */
  public void addCollector(CollectorType type, Collector collector) {
    // One collector per type; adding another under the same type replaces the earlier one.
    collectors.put(type, collector);
  }

  /**
   * Gets the collector registered for the provided type.
   * @param type The type of the collector to look up.
   * @return The collector, or {@code null} when none is registered.
   */
  public Collector getCollector(CollectorType type) {
    return collectors.get(type);
  }
}
