package com.torrinix.sdk.base;

import androidx.appcompat.app.v_2;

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
   * Passes the collector registered for the provided type to {@code v_2.a}.
   * @param type The type of the collector to look up.
   * @return Always {@code null}.
   */
  public Collector getCollector(CollectorType type) {
    v_2.a(collectors.get(type));
    return null;
  }
}
