package com.torrinix.sdk.proveauth;

/**
 * Concrete ProveAuthModel that adds nothing and keeps all inherited behavior.
 */
class DefaultProveAuthModel extends ProveAuthModel {
}
