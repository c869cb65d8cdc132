/*
 * Waypoint as Gson reads it; absent keys leave showBeam true and the others null, 0 or false.
 */
package com.example.portalpath.config;

public class PortalWaypoint {
    public String name;
    public String dimension;
    public int x, y, z;
    public String category;
    public String icon;
    public boolean pinned;
    public boolean showBeam = true;
}
