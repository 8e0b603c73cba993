/*
 * The kinds of connection NetworkUtils reports; NETWORK_NO means no connection.
 */
package com.yg.utils;

public enum NetworkType {
    NETWORK_2G, NETWORK_3G, NETWORK_4G, NETWORK_WIFI, NETWORK_UNKNOWN, NETWORK_NO
}
