/*
 * Stand-in for the Baidu location SDK, which cannot be had: the listener that LocationClient
 * reports each location to.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
