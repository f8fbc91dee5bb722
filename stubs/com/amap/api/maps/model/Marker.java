// Stand-in for the map SDK's Marker: a marker on the map; remove() takes it off.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final LatLng position;
    private final List<Marker> owner;

    /** owner: the map's marker list this marker is in. */
    public Marker(LatLng position, List<Marker> owner) {
        this.position = position;
        this.owner = owner;
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        owner.remove(this);
    }
}
