/*
 * Draws waypoint overlays into the world at the end of each frame through onEnd, which is the
 * single entry point. It reads toggles from the shared ModConfig and a copy of the waypoint list
 * cached in PortalPathClient. For each waypoint in the current dimension it can draw a vertical
 * beam, a camera-facing name label, or both. A separate helper draws a wireframe box where the
 * player's position maps to in the linked dimension. Each drawing method wraps its work in a
 * matrix push/pop pair, so the shared stack is back to its starting state when it returns.
 */
package com.example.portalpath.client;

import com.example.portalpath.config.ModConfig;
import com.example.portalpath.config.PortalWaypoint;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

public class WorldRenderer implements WorldRenderEvents.End {

    private final ModConfig config;

    public WorldRenderer(ModConfig config) {
        this.config = config;
    }

    @Override
    public void onEnd(WorldRenderContext context) {
        if (!config.enabled) return;
        class_310 client = class_310.method_1551();
        // Both client fields are dereferenced below, in the sync helper and in the dimension
        // lookup, so rendering is skipped until both exist.
        if (client.field_1724 == null || client.field_1687 == null) return;

        class_243 cam = context.camera().method_19326();
        // The dimension id string is compared with each waypoint's dimension field, so only
        // waypoints stored under the same id are drawn.
        String currentDim = client.field_1687.method_27983().method_29177().toString();

        // --- NETHER HELPER ---
        if (config.showPortalSyncHelper) {
            renderSyncHelper(context, client, cam, currentDim);
        }

        if (!config.showWaypoints) return;

        List<WaypointDisplayInfo> currentWaypoints;
        // The cached list is copied under its lock so the lock is held only for the copy, not for
        // the whole render loop.
        synchronized (PortalPathClient.cachedWaypoints) {
            currentWaypoints = new ArrayList<>(PortalPathClient.cachedWaypoints);
        }

        for (WaypointDisplayInfo wp : currentWaypoints) {
            if (!wp.dimension.equals(currentDim)) continue;

            // The config entry is matched on name and exact X only. If none matches, original
            // stays null and the beam is drawn by default.
            PortalWaypoint original = config.waypoints.stream()
                    .filter(o -> o.name.equals(wp.name) && o.x == wp.targetX)
                    .findFirst()
                    .orElse(null);

            if (config.showBeamsGlobal && (original == null || original.showBeam)) {
                renderBeam(context, wp, cam);
            }
            // Only labels are limited by distance; beams are drawn at any range once they pass the
            // dimension check.
            if (config.showInWorldMarkers && wp.distance < 1000) {
                renderMarker(context, wp, cam);
            }
        }
    }

    private void renderSyncHelper(WorldRenderContext ctx, class_310 client, class_243 cam, String dim) {
        double targetX = client.field_1724.method_23317();
        double targetZ = client.field_1724.method_23321();
        // The overworld maps to the nether at one eighth and the nether maps back at eight times,
        // e.g. X 800 becomes 100 and X 100 becomes 800. Any other dimension returns before the
        // push, so the stack stays balanced.
        if (dim.contains("overworld")) { targetX /= 8.0; targetZ /= 8.0; }
        else if (dim.contains("the_nether")) { targetX *= 8.0; targetZ *= 8.0; }
        else return;

        class_4587 matrices = ctx.matrixStack();
        matrices.method_22903();
        // Y uses the player's own height, unscaled, so the box sits at eye-independent foot level
        // relative to the camera.
        matrices.method_22904(targetX - cam.field_1352, client.field_1724.method_23318() - cam.field_1351, targetZ - cam.field_1350);
        
        // Vertical purple wireframe box at the linked-dimension position
        Matrix4f mat = matrices.method_23760().method_23761();
        class_4588 b = ctx.consumers().getBuffer(class_1921.method_23594());
        // Box of 1 x 3 x 1 centered on X/Z and rising from the translated point, in purple at 0.6
        // alpha.
        drawBox(mat, b, -0.5f, 0, -0.5f, 1f, 3f, 1f, 0.8f, 0.2f, 1f, 0.6f);
        
        matrices.method_22909();
    }

    private void renderBeam(WorldRenderContext ctx, WaypointDisplayInfo wp, class_243 cam) {
        class_4587 matrices = ctx.matrixStack();
        matrices.method_22903();

        // Anchor to absolute coordinate offsets against camera
        matrices.method_22904(wp.targetX - cam.field_1352, -cam.field_1351, wp.targetZ - cam.field_1350);
        Matrix4f mat = matrices.method_23760().method_23761();
        class_4588 b = ctx.consumers().getBuffer(class_1921.method_23593());

        float r = 0.3f, g = 0.7f, bl = 1.0f, alpha = 0.5f; // Default Blue
        // Category DEATH takes precedence over pinned; everything else keeps the default blue.
        if ("DEATH".equals(wp.category)) { r = 1.0f; g = 0.1f; bl = 0.1f; }
        else if (wp.isPinned) { r = 1.0f; g = 0.8f; bl = 0.2f; }

        float s = 0.15f; // Beam half-width
        // 40 segments of 8 blocks each (y = 0, 8, ..., 312), four vertices per segment, on a
        // square from -0.15 to 0.15.
        for (int y = 0; y < 320; y += 8) {
            b.method_22918(mat, -s, y, -s).method_22915(r, g, bl, alpha).method_60803(15728880);
            b.method_22918(mat, s, y+8, s).method_22915(r, g, bl, alpha).method_60803(15728880);
            b.method_22918(mat, s, y, -s).method_22915(r, g, bl, alpha).method_60803(15728880);
            b.method_22918(mat, -s, y+8, s).method_22915(r, g, bl, alpha).method_60803(15728880);
        }
        matrices.method_22909();
    }

    private void renderMarker(WorldRenderContext ctx, WaypointDisplayInfo wp, class_243 cam) {
        class_4587 matrices = ctx.matrixStack();
        matrices.method_22903();

        // Label floats 1.6 blocks above the waypoint's target Y.
        matrices.method_22904(wp.targetX - cam.field_1352, wp.targetY - cam.field_1351 + 1.6, wp.targetZ - cam.field_1350);
        // Face the label towards the camera
        matrices.method_22907(ctx.camera().method_23767());
        // Negative Y flips text, whose Y axis runs downward, upright while facing the camera;
        // 0.025 shrinks font pixels to world scale.
        matrices.method_22905(0.025f, -0.025f, 0.025f);
        
        Matrix4f mat = matrices.method_23760().method_23761();
        class_327 tr = class_310.method_1551().field_1772;

        String pin = wp.isPinned ? "📌 " : "";
        // A known icon replaces the pin prefix rather than adding to it, so a pinned HOME waypoint
        // shows only the heart. A null or unknown icon falls back to the pin prefix, or to an
        // empty string when not pinned.
        String ic = getIconChar(wp.icon, pin);
        class_2561 t = class_2561.method_43470(ic + wp.name);
        
        float width = tr.method_27525(t);
        // Centers the text on the anchor: a width of 60 gives x = -30, so it spans -30 to 30.
        float x = -width / 2;

        if (config.useGlowEffect) {
            float r = 0.0f, g = 0.0f, b = 0.0f, al = 0.5f;
            if (wp.isPinned) { r = 1.0f; g = 0.6f; b = 0.0f; al = 0.4f; }
            
            // Background Plate
            class_4588 fillBuf = ctx.consumers().getBuffer(class_1921.method_51784());
            // Plate is padded 4 units left and right and spans Y from -2 to 10 around the text's
            // top at 0, e.g. -34 to 34 for a width of 60.
            float x1 = x-4, y1 = -2, x2 = x+width+4, y2 = 10;
            
            fillBuf.method_22918(mat, x1, y1, 0).method_22915(r, g, b, al);
            fillBuf.method_22918(mat, x1, y2, 0).method_22915(r, g, b, al);
            fillBuf.method_22918(mat, x2, y2, 0).method_22915(r, g, b, al);
            fillBuf.method_22918(mat, x2, y1, 0).method_22915(r, g, b, al);
        }
        // White text with shadow is drawn after the plate into the same consumers, using the same
        // matrix.
        tr.method_27522(t, x, 0, 0xFFFFFF, true, mat, ctx.consumers(), class_327.class_6415.field_33994, 0, 15728880);
        
        matrices.method_22909();
    }

    /**
     * Returns def for a null icon or any value other than the five names handled here.
     */
    private String getIconChar(String icon, String def) {
        if (icon == null) return def;
        return switch (icon) {
            case "HOME" -> "❤ ";
            case "FARM" -> "★ ";
            case "MINE" -> "☢ ";
            case "PORTAL" -> "☄ ";
            case "DEATH" -> "☠ ";
            default -> def;
        };
    }

    /**
     * Emits 12 edges as 24 vertices in consecutive pairs, with each pair forming one line: four
     * edges on the bottom face, four on the top, and four vertical ones. Normals point down, up,
     * or outward along X.
     */
    private void drawBox(Matrix4f mat, class_4588 b, float x, float y, float z, float w, float h, float d, float r, float g, float bl, float a) {
        // Draws an outline structure
        b.method_22918(mat, x,y,z).method_22915(r,g,bl,a).method_22914(0, -1, 0); b.method_22918(mat, x+w,y,z).method_22915(r,g,bl,a).method_22914(0, -1, 0);
        b.method_22918(mat, x+w,y,z).method_22915(r,g,bl,a).method_22914(0, -1, 0); b.method_22918(mat, x+w,y,z+d).method_22915(r,g,bl,a).method_22914(0, -1, 0);
        b.method_22918(mat, x+w,y,z+d).method_22915(r,g,bl,a).method_22914(0, -1, 0); b.method_22918(mat, x,y,z+d).method_22915(r,g,bl,a).method_22914(0, -1, 0);
        b.method_22918(mat, x,y,z+d).method_22915(r,g,bl,a).method_22914(0, -1, 0); b.method_22918(mat, x,y,z).method_22915(r,g,bl,a).method_22914(0, -1, 0);
        
        b.method_22918(mat, x,y+h,z).method_22915(r,g,bl,a).method_22914(0, 1, 0); b.method_22918(mat, x+w,y+h,z).method_22915(r,g,bl,a).method_22914(0, 1, 0);
        b.method_22918(mat, x+w,y+h,z).method_22915(r,g,bl,a).method_22914(0, 1, 0); b.method_22918(mat, x+w,y+h,z+d).method_22915(r,g,bl,a).method_22914(0, 1, 0);
        b.method_22918(mat, x+w,y+h,z+d).method_22915(r,g,bl,a).method_22914(0, 1, 0); b.method_22918(mat, x,y+h,z+d).method_22915(r,g,bl,a).method_22914(0, 1, 0);
        b.method_22918(mat, x,y+h,z+d).method_22915(r,g,bl,a).method_22914(0, 1, 0); b.method_22918(mat, x,y+h,z).method_22915(r,g,bl,a).method_22914(0, 1, 0);
        
        b.method_22918(mat, x,y,z).method_22915(r,g,bl,a).method_22914(-1, 0, 0); b.method_22918(mat, x,y+h,z).method_22915(r,g,bl,a).method_22914(-1, 0, 0);
        b.method_22918(mat, x+w,y,z).method_22915(r,g,bl,a).method_22914(1, 0, 0); b.method_22918(mat, x+w,y+h,z).method_22915(r,g,bl,a).method_22914(1, 0, 0);
        b.method_22918(mat, x+w,y,z+d).method_22915(r,g,bl,a).method_22914(1, 0, 0); b.method_22918(mat, x+w,y+h,z+d).method_22915(r,g,bl,a).method_22914(1, 0, 0);
        b.method_22918(mat, x,y,z+d).method_22915(r,g,bl,a).method_22914(-1, 0, 0); b.method_22918(mat, x,y+h,z+d).method_22915(r,g,bl,a).method_22914(-1, 0, 0);
    }
}
