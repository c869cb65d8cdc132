/*
 * Client entrypoint: loads the config once, registers a WorldRenderer for the end of each rendered
 * world, and at the end of each client tick rebuilds the shared list with every configured
 * waypoint and its straight-line distance from the player.
 */
package com.example.portalpath.client;

import com.example.portalpath.config.ModConfig;
import com.example.portalpath.config.PortalWaypoint;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_746;

public class PortalPathClient implements ClientModInitializer {

    // Refilled each client tick, only under its own lock, which the renderer copies it under.
    public static final List<WaypointDisplayInfo> cachedWaypoints = new ArrayList<>();

    @Override
    public void onInitializeClient() {
        // This one instance is what both handlers read, so edits to the file only take effect at
        // the next start.
        ModConfig config = ModConfig.load();
        WorldRenderEvents.END.register(new WorldRenderer(config));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            class_746 player = client.field_1724;
            // Before a player exists, the list keeps whatever it last held.
            if (player == null) return;
            synchronized (cachedWaypoints) {
                cachedWaypoints.clear();
                for (PortalWaypoint wp : config.waypoints) {
                    double dx = wp.x - player.method_23317(), dy = wp.y - player.method_23318(), dz = wp.z - player.method_23321();
                    cachedWaypoints.add(new WaypointDisplayInfo(wp, Math.sqrt(dx * dx + dy * dy + dz * dz)));
                }
            }
        });
    }
}
