/*
 * Holds one calculation job: index, count, upload count, result and nonce are fixed by the
 * constructor, while latitude, longitude and resultMessage start at Integer.MAX_VALUE. Only
 * latitude can change after construction.
 */
package com.velvetec.location;

public final class BoundaryCalculationWorker {
    private int count;
    private int fileUploadCount;
    private int index;
    private int latitude;
    private int longitude;
    private long nonce;
    private int result;
    private int resultMessage;

    public BoundaryCalculationWorker(int index, int count, int fileUploadCount, int result, long nonce) {
        this.index = index;
        this.count = count;
        this.fileUploadCount = fileUploadCount;
        this.result = result;
        // Integer.MAX_VALUE is the starting value for all three, so getLatitude and getLongitude
        // return it until latitude is assigned through setLatitude.
        this.longitude = Integer.MAX_VALUE;
        this.latitude = Integer.MAX_VALUE;
        this.resultMessage = Integer.MAX_VALUE;
        this.nonce = nonce;
    }

    public final int getResult() {
        return this.result;
    }

    public final int getLongitude() {
        return this.longitude;
    }

    public final int getIndex() {
        return this.index;
    }

    public final long getNonce() {
        return this.nonce;
    }

    public final int getLatitude() {
        return this.latitude;
    }

    public final int getFileUploadCount() {
        return this.fileUploadCount;
    }

    public final int getCount() {
        return this.count;
    }

    /**
     * This is the only mutator, and it accepts any int without checking it.
     */
    public final void setLatitude(int latitude) {
        this.latitude = latitude;
    }
}
