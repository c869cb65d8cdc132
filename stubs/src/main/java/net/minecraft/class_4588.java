// Stand-in for Minecraft's vertex consumer: counts vertices, keeps the first colour and the bounds.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4588 {
    private final String layer;
    private final class_4597 consumers;
    private final Vector3f min = new Vector3f(Float.MAX_VALUE), max = new Vector3f(-Float.MAX_VALUE);
    private int vertices;
    private String colour;

    class_4588(String layer, class_4597 consumers) {
        this.layer = layer;
        this.consumers = consumers;
    }

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f at = consumers.toWorld(matrix, x, y, z);
        min.min(at);
        max.max(at);
        vertices++;
        return this;
    }

    public class_4588 method_22915(float r, float g, float b, float a) {
        if (colour == null) colour = r + " " + g + " " + b + " " + a;
        return this;
    }

    /**
     * Normal here and light below are dropped, while the game writes both into each vertex.
     */
    public class_4588 method_22914(float x, float y, float z) { return this; }

    public class_4588 method_60803(int light) { return this; }

    @Override
    public String toString() {
        return layer + " " + vertices + " " + colour + " X " + min.x + " " + max.x + " Y " + min.y + " " + max.y + " Z " + min.z + " " + max.z;
    }
}
