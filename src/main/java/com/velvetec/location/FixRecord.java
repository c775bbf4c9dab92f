/*
 * Holds one FixRequest together with the time of the current fix and the time of the fix before
 * it; both times start at -1 and change only through their setters.
 */
package com.velvetec.location;

public final class FixRecord {
    private FixRequest request;
    private long fixTime;
    private long lastFixTime;

    public FixRecord() {
        super();
        // A fresh FixRequest is created here, so getRequest returns an object until setRequest
        // replaces it.
        this.request = new FixRequest();
        this.fixTime = -1L;
        this.lastFixTime = -1L;
    }

    public final long getLastFixTime() {
        return this.lastFixTime;
    }

    public final long getFixTime() {
        return this.fixTime;
    }

    public final void setRequest(FixRequest request) {
        this.request = request;
    }

    public final FixRequest getRequest() {
        return this.request;
    }

    public final void setLastFixTime(long l) {
        this.lastFixTime = l;
    }

    public final void setFixTime(long fixTime) {
        this.fixTime = fixTime;
    }
}
