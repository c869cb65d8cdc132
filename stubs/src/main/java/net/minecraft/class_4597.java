// Stand-in for Minecraft's vertex consumer provider: records buffers and texts in world coordinates.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4597 {
    public final List<Object> drawn = new ArrayList<>();
    private final Vector3f cam;

    public class_4597(class_243 cam) {
        this.cam = new Vector3f((float) cam.field_1352, (float) cam.field_1351, (float) cam.field_1350);
    }

    /**
     * A new buffer per call here, where the game reuses one per layer.
     */
    public class_4588 getBuffer(class_1921 layer) {
        class_4588 buffer = new class_4588(layer.name(), this);
        drawn.add(buffer);
        return buffer;
    }

    Vector3f toWorld(Matrix4f matrix, float x, float y, float z) {
        return matrix.transformPosition(x, y, z, new Vector3f()).add(cam);
    }
}
