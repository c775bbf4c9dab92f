package com.torrinix.sdk.base;

/**
 * An Inference is an on-device client that performs local 
 * and/or remote calls and returns the results to the user.
 */
public interface Inference {
}
