package com.torrinix.sdk.base;

import java.util.HashMap;
import java.util.Map;

/**
 * The InferenceManager is the manager for infernces in the Prove SDKs.
 */
public class InferenceManager {

  /**
   * One inference per type; a second addInference for the same type replaces the first.
   */
  private Map<InferenceType, Inference> inferences;
  private static InferenceManager inferenceManager;

  private InferenceManager() {
    this.inferences = new HashMap<>();
  }

  /**
   * Gets the singleton inference manager instance.
   * @return The inference manager singleton.
   */
  public synchronized static InferenceManager getInstance() {
    // The synchronized getInstance makes concurrent first calls share one instance.
    if (inferenceManager == null) {
      inferenceManager = new InferenceManager();
    }
    return inferenceManager;
  }

  /**
   * Adds an inference to the manager.
   * @param inferenceType The key to retrieve the inference.
   * @param inference The inference to add to the manager.
   */
  public void addInference(InferenceType inferenceType, Inference inference) {
    // A null type or inference is accepted, since HashMap allows both.
    inferences.put(inferenceType, inference);
  }

  /**
   * Gets the inference registered for the provided type.
   * @param inferenceType The type of the inference to look up.
   * @return The inference, or {@code null} when none is registered.
   */
  public Inference getInference(InferenceType inferenceType) {
    return inferences.get(inferenceType);
  }
}
