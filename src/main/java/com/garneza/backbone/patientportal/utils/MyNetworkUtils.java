package com.garneza.backbone.patientportal.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's own network address, sent with a slot hold.
 */
public class MyNetworkUtils {

    /**
     * First non-loopback address of the device (IPv4 or IPv6 as asked), "" when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        // Skips loopback and the other address family: IPv4 addresses are taken only when useIPv4
        // is true, and all others only when it is false.
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress() || (address instanceof Inet4Address) != useIPv4) {
                        continue;
                    }
                    String host = address.getHostAddress();
                    // IPv6 link-local addresses carry a "%zone" suffix, which is cut off, so
                    // "fe80::1%wlan0" gives "fe80::1".
                    int scope = host.indexOf('%');
                    return scope < 0 ? host : host.substring(0, scope);
                }
            }
        } catch (Exception ignored) {
        }
        // Also reached when enumerating interfaces throws, so callers get "" rather than an
        // exception.
        return "";
    }
}
