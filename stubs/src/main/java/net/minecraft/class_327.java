// Stand-in for Minecraft's text renderer: glyphs 6 units wide; drawing records the text.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_327 {
    public enum class_6415 { field_33994 }

    public int method_27525(class_2561 text) {
        return 6 * (int) text.string().codePoints().count();
    }

    /**
     * Shadow, background, light and layer type are ignored here, though the game renders with
     * them.
     */
    public int method_27522(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            class_4597 consumers, class_6415 layerType, int background, int light) {
        Vector3f at = consumers.toWorld(matrix, x, y, 0);
        consumers.drawn.add("text " + text.string() + " " + Integer.toHexString(color) + " at " + at.x + " " + at.y + " " + at.z);
        return Math.round(x) + method_27525(text);
    }
}
