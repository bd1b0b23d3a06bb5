/*
 * Finds a local IPv4 address by walking every network interface and each of its addresses in
 * enumeration order.
 */
package com.symerio.app.freshman.commom.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class IpUtil {
    /**
     * The device's first non-loopback IPv4 address, or "" when it has none.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Loopback and IPv6 addresses are skipped, so the address returned depends on
                    // the order of the interfaces.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException while listing interfaces is printed, and the method falls through
            // to the empty result.
            e.printStackTrace();
        }
        return "";
    }
}
