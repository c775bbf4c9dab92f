package com.velvetec.core;

/**
 * The outcome of one time-server request: the host asked, the server time and clock offset, the request and
 * response ticks (elapsed realtime), the round trip, or the error code (203 request failed, 204 bad host).
 */
public final class SntpResult {
    public static final String KEY = "sntp_result";

    private String host;
    private String threadName;
    private long ntpTime;
    private long clockOffset;
    private long requestTicks;
    private long responseTicks;
    private long roundTripTime;
    private int errorCode;
    private Exception error;

    /** The call hub of the SNTP client: first + second picks 0 the failure (result, exception), 1 a reset (result),
     * 3 the clock offset (result, offset). */
    public static Object dispatch(Object[] args, int first, int second, int third) {
        SntpResult result = (SntpResult) args[0];
        switch (first + second) {
            case 1:
                result.reset();
                break;
            case 3:
                result.clockOffset = (Long) args[1];
                break;
            case 0:
                result.error = (Exception) args[1];
                break;
            default:
                throw new IllegalArgumentException("unknown call " + (first + second));
        }
        return null;
    }

    private void reset() {
        host = null;
        threadName = null;
        ntpTime = 0;
        clockOffset = 0;
        requestTicks = 0;
        responseTicks = 0;
        roundTripTime = 0;
        errorCode = 0;
        error = null;
    }

    public String getKey() {
        return KEY;
    }

    public boolean isSuccessful() {
        return errorCode == 0 && ntpTime != 0;
    }

    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getThreadName() { return threadName; }
    public void setThreadName(String threadName) { this.threadName = threadName; }
    public long getNtpTime() { return ntpTime; }
    public void setNtpTime(long ntpTime) { this.ntpTime = ntpTime; }
    public long getClockOffset() { return clockOffset; }
    public long getRequestTicks() { return requestTicks; }
    public void setRequestTicks(long requestTicks) { this.requestTicks = requestTicks; }
    public long getResponseTicks() { return responseTicks; }
    public void setResponseTicks(long responseTicks) { this.responseTicks = responseTicks; }
    public long getRoundTripTime() { return roundTripTime; }
    public void setRoundTripTime(long roundTripTime) { this.roundTripTime = roundTripTime; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public Exception getError() { return error; }

    @Override
    public String toString() {
        return "SntpResult(host=" + host + ", ntpTime=" + ntpTime + ", offset=" + clockOffset + ", rtt=" + roundTripTime
                + ", error=" + errorCode + ")";
    }
}
