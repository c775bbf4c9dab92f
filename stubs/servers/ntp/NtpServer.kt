package stubs.servers.ntp

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketException
import java.util.concurrent.atomic.AtomicInteger

/**
 * A time server (SNTP, RFC 4330) on loopback: answers each client request (mode 3) with a server reply (mode 4,
 * stratum 1) carrying its clock, which runs [offsetMillis] ahead of this machine's, and the client's transmit time
 * as the originate time. The clients ask port 123, the protocol's port.
 */
class NtpServer(
    private val address: String = "127.0.0.1",
    private val port: Int = 123,
    @Volatile var offsetMillis: Long = 0,
) : AutoCloseable {
    private var socket: DatagramSocket? = null
    private var thread: Thread? = null
    private val answered = AtomicInteger()

    /** How many requests were answered. */
    val requests: Int get() = answered.get()

    fun start(): NtpServer {
        val s = DatagramSocket(null)
        s.reuseAddress = true
        s.bind(InetSocketAddress(InetAddress.getByName(address), port))
        socket = s
        thread = Thread({
            val buffer = ByteArray(48)
            while (!s.isClosed) {
                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    s.receive(packet)
                } catch (e: SocketException) {
                    break
                }
                val received = now()
                if (packet.length < 48 || (buffer[0].toInt() and 0x7) != 3) continue
                val reply = ByteArray(48)
                reply[0] = ((0 shl 6) or (4 shl 3) or 4).toByte() // no leap warning, version 4, server
                reply[1] = 1 // stratum 1
                System.arraycopy(buffer, 40, reply, 24, 8) // originate = the client's transmit time
                write(reply, 16, received) // reference time
                write(reply, 32, received)
                write(reply, 40, now())
                s.send(DatagramPacket(reply, reply.size, packet.socketAddress))
                answered.incrementAndGet()
            }
        }, "ntp-server").apply { isDaemon = true; start() }
        return this
    }

    private fun now() = System.currentTimeMillis() + offsetMillis

    private fun write(buffer: ByteArray, offset: Int, millis: Long) {
        val seconds = millis / 1000 + 2_208_988_800L // 1900 to 1970
        val fraction = (millis % 1000) * 0x100000000L / 1000
        for (i in 0 until 4) buffer[offset + i] = (seconds shr (24 - 8 * i)).toByte()
        for (i in 0 until 4) buffer[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
    }

    override fun close() {
        socket?.close()
        thread?.join(1000)
    }
}
