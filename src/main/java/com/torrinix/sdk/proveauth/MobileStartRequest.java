/*
 * Empty request body; Gson serializes it as an empty JSON object.
 */
package com.torrinix.sdk.proveauth;

class MobileStartRequest {
}
