// Stand-in for Minecraft's client world.
package net.minecraft;

public record class_638(class_5321 method_27983) {
}
