package com.xiaomi.ad.common.network;

/**
 * Stand-in for the mediation core's server addresses. The config server's base URL is the system
 * property below; runs point it at this machine. Without it, no URL is usable.
 */
public class e_2 {
    public static final String SERVER_PROPERTY = "ad.config.server";

    /**
     * The full URL of a path on the config server.
     */
    public static String a(String path) {
        return System.getProperty(SERVER_PROPERTY, "") + path;
    }
}
