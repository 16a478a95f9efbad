/*
 * Stand-in for the Baidu location SDK, which cannot be had: the client's options. The stand-in
 * client always reports the last known location, so it has no use for them.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String type) {
    }

    public void setScanSpan(int span) {
    }

    public void setIsNeedAddress(boolean need) {
    }
}
