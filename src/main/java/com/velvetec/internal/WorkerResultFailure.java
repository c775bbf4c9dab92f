package com.velvetec.internal;

import java.net.InetAddress;

/**
 * What a STUN request found: the mapped address family (1 IPv4, 2 IPv6), address and port as the server saw them,
 * or why there is none (no member of it is read in the tree).
 */
public final class WorkerResultFailure extends WorkerResult {
    public enum FailureReason {
        NONE,
        TIMEOUT,
        OPERATION_NOT_PERMIT,
        UNKNOWN
    }

    private final int addressFamily;
    private final InetAddress address;
    private final int port;
    private final FailureReason reason;

    public WorkerResultFailure(int addressFamily, InetAddress address, int port, FailureReason reason) {
        this.addressFamily = addressFamily;
        this.address = address;
        this.port = port;
        this.reason = reason;
    }
}
