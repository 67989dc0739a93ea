// Stand-in for the Baidu map SDK's BitmapDescriptor: the icon of a marker, kept as the drawable
// resource it was made from.
package com.baidu.mapapi.map;

/** Made by BitmapDescriptorFactory; getResourceId() tells which icon it is. */
public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void recycle() {
    }
}
