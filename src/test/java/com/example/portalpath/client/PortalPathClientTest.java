/*
 * Runs the mod end to end in the stub game. Each test writes config/portalpath.json, restarts the
 * mod, runs a tick and a frame at a chosen position, and compares the recorded draws, given as
 * layer, vertex count, first colour and world bounds, or as text and position.
 */
package com.example.portalpath.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class PortalPathClientTest {
    static final Path FILE = Path.of("config/portalpath.json");
    static final String OW = "minecraft:overworld", BOX = "lines 24 0.8 0.2 1.0 0.6 X -0.5 0.5 Y 0.0 3.0 Z -0.5 0.5";

    // Overworld waypoints; one naming its own dimension overrides it, as Gson takes the last key.
    static String config(String settings, String... waypoints) {
        // Example: config("", "name:A,x:3") gives
        // {waypoints:[{dimension:'minecraft:overworld',name:A,x:3}]}; a non-empty settings string
        // needs its trailing comma.
        String wp = "{dimension:'" + OW + "',";
        return "{" + settings + "waypoints:[" + wp + String.join("}," + wp, waypoints) + "}]}";
    }

    // Starts the mod as the game does with this config file (none for null); a tick and a frame at the origin.
    static List<String> draw(String config) throws Exception {
        Files.createDirectories(FILE.getParent());
        if (config == null) Files.deleteIfExists(FILE);
        else Files.writeString(FILE, config);
        // Listeners from earlier runs are dropped here; otherwise each load would add another
        // handler and every draw would repeat.
        WorldRenderEvents.END.listeners.clear();
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        Main.load();
        return Main.frame(OW, 0, 0, 0);
    }

    @Test
    void startDrawsTheSyncHelperScaledBy8BetweenOverworldAndNetherOnly() throws Exception {
        assertEquals(List.of(BOX), draw("{}"));
        // From the overworld, X and Z are divided by 8 and Y is kept: a player at 800, 64, -160
        // puts the box at 100, 64, -20.
        assertEquals(List.of("lines 24 0.8 0.2 1.0 0.6 X 99.5 100.5 Y 64.0 67.0 Z -20.5 -19.5"), Main.frame(OW, 800, 64, -160));
        assertEquals(List.of("lines 24 0.8 0.2 1.0 0.6 X 799.5 800.5 Y 70.0 73.0 Z -160.5 -159.5"), Main.frame("minecraft:the_nether", 100, 70, -20));
        assertEquals(List.of(), Main.frame("minecraft:the_end", 100, 70, -20));
    }

    @Test
    void missingConfigIsWrittenWithDefaultsAndAnUnreadableOneLeftAlone() throws Exception {
        assertEquals(List.of(BOX), draw(null));
        assertEquals(true, Files.readString(FILE).endsWith("\n  \"useGlowEffect\": true,\n  \"waypoints\": []\n}"));
        // This is cut-off JSON: the box still draws from the in-memory defaults, and the file
        // stays as written.
        assertEquals(List.of(BOX), draw("{enabled:"));
        assertEquals("{enabled:", Files.readString(FILE));
    }

    @Test
    void eachTickRefillsTheCacheWithDistancesFromThePlayer() throws Exception {
        draw(config("", "name:A,x:3,z:4"));
        // This tick measures from (0,0,8) to A at (3,0,4): dx 3, dz -4, so the distance is 5. A
        // single entry shows that the second tick cleared the first tick's list.
        Main.frame(OW, 0, 0, 8);
        assertEquals(1, PortalPathClient.cachedWaypoints.size());
        assertEquals(5.0, PortalPathClient.cachedWaypoints.get(0).distance);
    }

    @Test
    void beamsAreColouredByCategoryThenPinAndHiddenByShowBeamOrDimension() throws Exception {
        // D is pinned yet red, so category wins over pin. H (showBeam false) and N (nether) draw
        // nothing. Each beam is 0.3 wide around its X and runs from Y 0 to 320.
        assertEquals(List.of("lightning 160 1.0 0.1 0.1 0.5 X 0.85 1.15 Y 0.0 320.0 Z -0.15 0.15",
                        "lightning 160 1.0 0.8 0.2 0.5 X 1.85 2.15 Y 0.0 320.0 Z -0.15 0.15",
                        "lightning 160 0.3 0.7 1.0 0.5 X 2.85 3.15 Y 0.0 320.0 Z -0.15 0.15"),
                draw(config("showPortalSyncHelper:false,showInWorldMarkers:false,", "name:D,x:1,category:DEATH,pinned:true",
                        "name:P,x:2,pinned:true", "name:B,x:3", "name:H,x:4,showBeam:false", "name:N,x:5,dimension:'minecraft:the_nether'")));
    }

    /**
     * P shows the pin glyph instead of its BOAT icon and gets an orange plate, and F at exactly
     * 1000 gets nothing. H's plate spans 9.675 to 10.325 around X 10, and its text starts 0.1
     * inside the plate.
     */
    @Test
    void labelsShowTheirGlyphAndPlateOnlyNearerThan1000Blocks() throws Exception {
        // The frame's camera looks north (-Z), so text reads west to east.
        assertEquals(List.of("plate 4 0.0 0.0 0.0 0.5 X 9.675 10.325 Y 1.35 1.65 Z 0.0 0.0", "text ❤ H ffffff at 9.775 1.6 0.0",
                        "plate 4 1.0 0.6 0.0 0.4 X 19.675 20.325 Y 1.35 1.65 Z 0.0 0.0", "text 📌 P ffffff at 19.775 1.6 0.0"),
                draw(config("showPortalSyncHelper:false,showBeamsGlobal:false,", "name:H,x:10,icon:HOME",
                        "name:P,x:20,icon:BOAT,pinned:true", "name:F,x:1000")));
    }

    @Test
    void switchesTurnTheirPartsOffAndNothingIsDrawnWithoutAPlayer() throws Exception {
        // Read lines as the sync helper, lightning as the beam, and plate and text as the label;
        // so useGlowEffect off drops only the plate.
        for (var e : Map.of("enabled", "", "showWaypoints", "lines", "showPortalSyncHelper", "lightning plate text", "showBeamsGlobal",
                "lines plate text", "showInWorldMarkers", "lines lightning", "useGlowEffect", "lines lightning text").entrySet()) {
            List<String> kinds = draw(config(e.getKey() + ":false,", "name:A,x:1")).stream().map(l -> l.split(" ")[0]).toList();
            assertEquals(e.getValue(), String.join(" ", kinds), e.getKey());
        }
        // With no player, neither handler may read the player or the frame it is given.
        class_310.method_1551().field_1724 = null;
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551());
        WorldRenderEvents.END.invoker().onEnd(null);
    }
}
