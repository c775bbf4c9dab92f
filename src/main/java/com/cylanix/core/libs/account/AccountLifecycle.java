/*
 * Pairs initialize, which may throw TypeAlreadyRegistered, with release.
 */
package com.cylanix.core.libs.account;

import com.cylanix.coremodules.ioc.TypeAlreadyRegistered;

public interface AccountLifecycle {
    void initialize() throws TypeAlreadyRegistered;

    void release();
}
