/*
 * Sends one STUN binding request over UDP on a chosen Android Network and decodes the public
 * address and port from the XOR-MAPPED-ADDRESS attribute of the reply. The constructor resolves
 * the server hostname once and fixes the receive timeout. sendRequest builds a 20-byte header with
 * a random transaction ID, binds a socket to the network passed in, sends it, waits for a single
 * reply and hands it to parseResponse. Results are wrapped in WorkerResultFailure, with reason
 * NONE on a decoded address and TIMEOUT, OPERATION_NOT_PERMIT or UNKNOWN on errors. parseResponse
 * returns null when it finds no usable address.
 */
package com.velvetec.internal;

import android.net.Network;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.velvetec.interfaces.ILogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Random;

public final class WorkerResultRetry {

    private final ILogger logger;
    private InetAddress address;
    private int port;
    private int timeout;

    protected final Network network;
    protected final String label;

    /**
     * A blank hostname throws UnknownHostException, and a failed lookup in InetAddress.getByName
     * propagates the same exception type.
     */
    public WorkerResultRetry(String stunServerUrl, int stunPort, int timeoutStun, Network network, String label, ILogger logger) throws UnknownHostException {
        if (stunServerUrl == null || stunServerUrl.trim().isEmpty()) {
            throw new UnknownHostException("STUN server hostname is null or empty");
        }

        this.address = InetAddress.getByName(stunServerUrl);
        this.port = stunPort;
        this.network = network;
        this.label = label;
        this.logger = logger;
        // The timeout is in milliseconds for setSoTimeout; zero there would mean waiting forever,
        // so zero or negative values are replaced by 3000.
        if (timeoutStun > 0) {
            this.timeout = timeoutStun;
        } else {
            this.timeout = 3000;
        }
    }

    // STUN binding request header: message type, magic cookie and a random transaction ID
    private static byte[] createStunRequest() {
        byte[] request = new byte[20];

        // Bytes 0–1 hold message type 0x0001 (binding request); bytes 2–3 stay zero because the
        // request has no attributes; bytes 4–7 hold the magic cookie 0x2112A442.
        request[1] = 1;
        request[4] = 0x21;
        request[5] = 0x12;
        request[6] = (byte) 0xA4;
        request[7] = 0x42;

        Random random = new Random();
        // Bytes 8 to 19 are the 12-byte transaction ID; each random int is truncated to its low
        // byte.
        for (int index = 8; index < 20; index++) {
            request[index] = (byte) random.nextInt();
        }

        return request;
    }

    private static byte[] receivePacket(final DatagramSocket socket) throws IOException {
        byte[] packet = new byte[1024];
        DatagramPacket datagramPacket = new DatagramPacket(packet, packet.length);
        socket.receive(datagramPacket);

        // getData returns the whole 1024-byte buffer, not trimmed to the received length, so bytes
        // after the datagram are zeros.
        return datagramPacket.getData();
    }

    private WorkerResultFailure parseResponse(final byte[] response) {
        try (InputStream in = new StunInputStream(new ByteArrayInputStream(response))) {
            // Skips the 20-byte STUN header to reach the first attribute.
            in.skip(20);
            while (in.available() > 0) {
                // Each attribute starts with a big-endian 16-bit type and 16-bit length.
                int type = ((in.read() & 0xff) << 8 | (in.read() & 0xff)) & 0xffff;
                int len = ((in.read() & 0xff) << 8 | (in.read() & 0xff)) & 0xffff;

                // only the XOR-MAPPED-ADDRESS attribute is of interest
                if (type != 0x0020) {
                    in.skip(len);
                    continue;
                }

                // Drops the reserved byte that precedes the address family.
                in.read();
                int addrFamily = in.read();

                // The port is XORed with the top 16 bits of the magic cookie; for example, a wire
                // value of 0xA147 gives 0xA147 ^ 0x2112 = 0x8055, which is 32853.
                int port = ((in.read() & 0xff) << 8 | (in.read() & 0xff)) ^ 0x2112;
                if (addrFamily == 0x01) {
                    byte[] addr = new byte[4];
                    in.read(addr);
                    for (int i = 0; i < 4; i++) {
                        // Shifts of 24, 16, 8 and 0 pick cookie bytes 0x21, 0x12, 0xA4 and 0x42,
                        // so each IPv4 byte is XORed with the matching cookie byte.
                        addr[i] ^= (byte) (0x2112A442 >> (24 - (i << 3)));
                    }

                    return new WorkerResultFailure(addrFamily, InetAddress.getByAddress(addr), port, WorkerResultFailure.FailureReason.NONE);
                }

                if (addrFamily == 0x02) {
                    byte[] addr = new byte[16];
                    in.read(addr);
                    for (int i = 0; i < 16; i++) {
                        // IPv6 addresses are XORed with the cookie followed by the transaction ID,
                        // which are bytes 4 to 19 of the response.
                        addr[i] ^= response[4 + i];
                    }

                    return new WorkerResultFailure(addrFamily, InetAddress.getByAddress(addr), port, WorkerResultFailure.FailureReason.NONE);
                }

                // An unknown family is only logged, and the loop goes on reading from the current
                // position.
                this.logger.logMessage(ILogger.Level.WARNING, false, "STUN - unsupported address family: " + addrFamily);
            }
        } catch (Exception ex) {
            this.logger.logError(ex, false, "Error while parsing STUN response {0}", ex.getMessage());
        }

        // null means no address was decoded or parsing failed, as distinct from the failure
        // results returned by sendRequest.
        return null;
    }


    /**
     * Network.bindSocket for datagram sockets needs API 22 (LOLLIPOP_MR1), hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public final WorkerResultFailure sendRequest(final Network network) {
        byte[] request = createStunRequest();

        // The socket is created unbound so that bindSocket can attach it to the network before any
        // send.
        try (DatagramSocket socket = new DatagramSocket(null)) {
            network.bindSocket(socket);

            socket.setSoTimeout(this.timeout);
            socket.setReceiveBufferSize(1024);
            DatagramPacket datagramPacket = new DatagramPacket(request, request.length, this.address, this.port);
            socket.send(datagramPacket);

            byte[] response = receivePacket(socket);
            return parseResponse(response);
        } catch (SocketTimeoutException ex) {
            logger.logError(ex, false, "STUN request timed out: {0}", ex.getMessage());
            // Failure results carry family 0, no address and port 0.
            return new WorkerResultFailure(0, null, 0, WorkerResultFailure.FailureReason.TIMEOUT);
        } catch (SocketException ex) {
            logger.logError(ex, false, "Socket error during STUN request: {0}", ex.getMessage());
            // Other socket errors are reported as OPERATION_NOT_PERMIT.
            return new WorkerResultFailure(0, null, 0, WorkerResultFailure.FailureReason.OPERATION_NOT_PERMIT);
        } catch (Exception ex) {
            logger.logError(ex, false, "Error while requesting STUN: {0}", ex.getMessage());
            return new WorkerResultFailure(0, null, 0, WorkerResultFailure.FailureReason.UNKNOWN);
        }
    }
}
