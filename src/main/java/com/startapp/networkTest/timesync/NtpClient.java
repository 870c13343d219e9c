/*
 * requestTime sends one 48-byte client packet, waits up to 5 s for the answer and checks it. It
 * stores the corrected time only on success and returns whether it succeeded. getTime returns the
 * last good value, which is 0 before any success, and a failed request leaves the earlier value
 * unchanged.
 */
package com.startapp.networkTest.timesync;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

// A plain SNTP client (RFC 4330): one request over UDP, the server's time corrected by half the round trip.
public class NtpClient {

    private static final int NTP_PORT = 123;
    private static final int TIMEOUT_MS = 5000;
    private static final int PACKET_SIZE = 48;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    // seconds from 1900-01-01 (NTP) to 1970-01-01 (Java)
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private long time;

    public boolean requestTime(String host) {
        // Try-with-resources closes the socket on every path, including timeouts.
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            byte[] buffer = new byte[PACKET_SIZE];
            buffer[0] = 0x1B; // leap indicator 0, version 3, mode 3 (client)

            long requestTime = System.currentTimeMillis();
            // The nanoTime difference measures the wait, so responseTime is not thrown off if the
            // wall clock is changed during the request; a wait of 80,000,000 ns adds 80 ms.
            long requestNanos = System.nanoTime();
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), NTP_PORT));

            // The same buffer is used to receive, so the server's answer overwrites the request
            // bytes.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = requestTime + (System.nanoTime() - requestNanos) / 1000000;

            // The low three bits hold the mode, where 4 is server and 5 is broadcast. Stratum 0
            // marks an unusable answer, so only 1 to 15 is accepted.
            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            if (response.getLength() < PACKET_SIZE || (mode != 4 && mode != 5) || stratum < 1 || stratum > 15
                    || transmitTime <= 0) {
                return false;
            }

            // Worked example: sent at 1000, server received at 1600, server sent at 1610, answer
            // arrived at 1100. The offset is (600 + 510) / 2 = 555, so the time becomes 1655,
            // which is the server's send time plus half of the 90 ms network round trip.
            long clockOffset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
            time = responseTime + clockOffset;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public long getTime() {
        return time;
    }

    /**
     * Reads the big-endian 32-bit seconds since 1900 and the 32-bit fraction, and returns Unix
     * millis. longs keep the unsigned values positive. A fraction of 0x80000000 adds 500 ms. An
     * all-zero stamp returns 0, which the transmit check then rejects.
     */
    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (buffer[offset + i] & 0xff);
            fraction = (fraction << 8) | (buffer[offset + 4 + i] & 0xff);
        }
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L;
    }
}
