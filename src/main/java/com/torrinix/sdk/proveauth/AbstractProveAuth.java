/*
 * Empty abstract base type with no members, extended by DefaultProveAuthModel.
 */
package com.torrinix.sdk.proveauth;

public abstract class AbstractProveAuth {
}
