/*
 * Holds the mod's switches and waypoint list. load fills them from config/portalpath.json under
 * the working directory with Gson, and writes the defaults pretty-printed into that file when it
 * is absent.
 */
package com.example.portalpath.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ModConfig {
    public boolean enabled = true, showWaypoints = true, showPortalSyncHelper = true;
    public boolean showBeamsGlobal = true, showInWorldMarkers = true, useGlowEffect = true;
    public List<PortalWaypoint> waypoints = new ArrayList<>();

    // A missing file is written with the defaults for the user to edit; an unreadable one is left alone.
    public static ModConfig load() {
        Path path = Path.of("config", "portalpath.json");
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try {
            // Keys missing from the file keep their field initializers, since Gson builds through
            // the no-argument constructor, so {} yields every default.
            if (Files.exists(path)) return gson.fromJson(Files.readString(path), ModConfig.class);
            ModConfig defaults = new ModConfig();
            // Creates the config folder on first run, which writeString needs.
            Files.createDirectories(path.getParent());
            Files.writeString(path, gson.toJson(defaults));
            return defaults;
        } catch (IOException | JsonParseException e) {
            System.err.println("portalpath: using defaults, cannot use " + path + ": " + e);
            return new ModConfig();
        }
    }
}
