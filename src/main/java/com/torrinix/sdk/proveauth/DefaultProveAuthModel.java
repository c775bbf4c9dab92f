package com.torrinix.sdk.proveauth;

/**
 * Concrete AbstractProveAuth that adds nothing and keeps all inherited behavior.
 */
class DefaultProveAuthModel extends AbstractProveAuth {
}
