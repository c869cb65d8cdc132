/*
 * Immutable snapshot of one waypoint's display fields and its distance from the player, built for
 * each waypoint on every client tick.
 */
package com.example.portalpath.client;

import com.example.portalpath.config.PortalWaypoint;

public class WaypointDisplayInfo {
    public final String name, dimension, category, icon;
    public final int targetX, targetY, targetZ;
    public final boolean isPinned;
    public final double distance;

    public WaypointDisplayInfo(PortalWaypoint wp, double distance) {
        name = wp.name; dimension = wp.dimension; category = wp.category; icon = wp.icon;
        targetX = wp.x; targetY = wp.y; targetZ = wp.z;
        isPinned = wp.pinned;
        this.distance = distance;
    }
}
