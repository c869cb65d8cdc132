// Stand-in for Minecraft's render layers.
package net.minecraft;

public record class_1921(String name) {
    public static class_1921 method_23594() { return new class_1921("lines"); }

    public static class_1921 method_23593() { return new class_1921("lightning"); }

    public static class_1921 method_51784() { return new class_1921("plate"); }
}
