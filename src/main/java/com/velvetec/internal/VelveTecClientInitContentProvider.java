package com.velvetec.internal;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.core.SntpResult;

import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

public final class VelveTecClientInitContentProvider {

    private final SntpResult logListener = new SntpResult();
    
    public static VelveTecClientInitContentProvider create() {
        return new VelveTecClientInitContentProvider();
    }
    
    private VelveTecClientInitContentProvider() {}

    public final boolean requestTime(String host, int timeout, String threadName) {
        Object[] resetArgs = new Object[1];
        SntpResult.dispatch(resetArgs, 117644339, -117644338, System.identityHashCode(resetArgs[0] = logListener));
        logListener.setHost(host);
        logListener.setThreadName(threadName);
        DatagramSocket socket = null;
        try {
            final InetAddress address;
            boolean validHost;
            // Validates the host through a reflectively resolved method
            try {
                Object[] args = {host};
                Object cached = ReflectionCache.get(-425805732);
                validHost = (Boolean) ((Method) (cached == null
                        ? ReflectionCache.load((char) (ViewConfiguration.getTapTimeout() >> 16),
                        13563 - Color.green(0), 40 - ExpandableListView.getPackedPositionGroup(0L), -1481051586,
                        false, "DependenciesNotFoundException", new Class[]{String.class}) : cached))
                        .invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(e);
            }
            if (validHost) {
                socket = new DatagramSocket();
                socket.setSoTimeout(timeout);
                address = InetAddress.getByName(host);
            } else {
                throw new IllegalArgumentException("SntpClient - Invalid NTP host");
            }
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);
            buffer[0] = 0x1B;

            long requestSystemMillis = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();

            long seconds = requestSystemMillis / 1000;
            long fraction = requestSystemMillis - seconds * 1000;
            long transmitTime = ((seconds + 0x83AA7E80L) << 32) | ((fraction << 32) / 1000);
            buffer[40] = (byte) ((transmitTime >> 56) & 0xff);
            buffer[41] = (byte) ((transmitTime >> 48) & 0xff);
            buffer[42] = (byte) ((transmitTime >> 40) & 0xff);
            buffer[43] = (byte) ((transmitTime >> 32) & 0xff);
            buffer[44] = (byte) ((transmitTime >> 24) & 0xff);
            buffer[45] = (byte) ((transmitTime >> 16) & 0xff);
            buffer[46] = (byte) ((transmitTime >> 8) & 0xff);
            buffer[47] = (byte) (Math.random() * 255.0);

            socket.send(request);

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);

            long responseTicks = SystemClock.elapsedRealtime();
            long systemTimeMillis = requestSystemMillis + (responseTicks - requestTicks);

            long originTime = readNtpTimestamp(buffer, 24);
            long receiveTime = readNtpTimestamp(buffer, 32);
            long transmitTimeServer = readNtpTimestamp(buffer, 40);
            long clockOffset = ((receiveTime - originTime) + (transmitTimeServer - systemTimeMillis)) / 2;

            logListener.setRequestTicks(requestTicks);
            Object[] offsetArgs = new Object[]{logListener, clockOffset};
            SntpResult.dispatch(offsetArgs, 1466121593, -1466121590, System.identityHashCode(logListener));
            logListener.setNtpTime(systemTimeMillis + clockOffset);
            logListener.setResponseTicks(responseTicks);
            logListener.setRoundTripTime((responseTicks - requestTicks) - (transmitTimeServer - receiveTime));

            return true;
        } catch (Exception excep) {
            if (excep instanceof IllegalArgumentException || excep instanceof UnknownHostException)
                logListener.setErrorCode(204);
            else
                logListener.setErrorCode(203);
            Object[] errorArgs = new Object[]{logListener, excep};
            SntpResult.dispatch(errorArgs, -843367952, 843367952, System.identityHashCode(logListener));
            return false;
        } finally {
            if (null != socket)
                socket.close();
        }
    }

    private static long readUint32(byte[] buffer, int offset){
        int i0 = buffer[offset ++];
        int i1 = buffer[offset ++];
        int i2 = buffer[offset ++];
        int i3 = buffer[offset];
        i0 = (i0 & 0x80) == 0x80 ? (i0 & 0x7F) + 0x80 : i0;
        i1 = (i1 & 0x80) == 0x80 ? (i1 & 0x7F) + 0x80 : i1;
        i2 = (i2 & 0x80) == 0x80 ? (i2 & 0x7F) + 0x80 : i2;
        i3 = (i3 & 0x80) == 0x80 ? (i3 & 0x7F) + 0x80 : i3;
        return ((long)i0 << 24) + ((long)i1 << 16) + ((long)i2 << 8) + (long)i3;
    }

    private static long readNtpTimestamp(byte[] buffer, int offset) {
        long seconds = readUint32(buffer, offset);
        long fraction = readUint32(buffer, offset + 4);

        return ((seconds - 0x83AA7E80L) * 1000) + ((fraction * 1000) / 0x100000000L);
    }

    public final SntpResult getLogListener() {
        return logListener;
    }

    /** Asks the pool's hosts prefix + 0 + suffix, prefix + 1 + suffix ... until one answers, at most nRetry + 1. */
    public final boolean loadNetworkTime(String urlPrefix, int nRetry, String urlSuffix) {
        for (int i = 0; i <= nRetry; i++) {
            if (requestTime(urlPrefix + i + urlSuffix, TIMEOUT_MILLIS, Thread.currentThread().getName())) {
                return true;
            }
        }
        return false;
    }

    public final SntpResult getResult() {
        return logListener;
    }

    /** A time server host: a host name or address without spaces, scheme, port or path. */
    public static boolean isValidHost(String host) {
        return host != null && host.matches("[A-Za-z0-9]([A-Za-z0-9.-]{0,252}[A-Za-z0-9])?");
    }

    private static final int TIMEOUT_MILLIS = 5000;

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
