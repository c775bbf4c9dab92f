package com.torrinix.sdk.base;

/**
 * Keys of the inferences an {@link InferenceManager} can hold. No inference kind ships with this
 * SDK copy.
 */
public enum InferenceType {
}
