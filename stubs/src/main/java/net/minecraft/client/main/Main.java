// Stand-in for the game: loads the mod, runs a tick and a frame at the dimension and X Y Z given, prints what was drawn.
package net.minecraft.client.main;

import java.io.InputStreamReader;
import java.util.List;

import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.*;
import org.joml.Quaternionf;

public class Main {
    public static void main(String[] args) throws Exception {
        load();
        frame(args[0], Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3])).forEach(System.out::println);
    }

    public static void load() throws Exception {
        // Starts only the first client entrypoint, given as a plain class name; Fabric Loader
        // starts every one listed.
        String entrypoint = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
        ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
    }

    public static List<String> frame(String dimension, double x, double y, double z) {
        class_310 client = class_310.method_1551();
        client.field_1724 = new class_746(x, y, z);
        client.field_1687 = new class_638(new class_5321(dimension));
        // Camera sits at the feet; the game's sits at eye height.
        class_243 cam = new class_243(x, y, z);
        class_4597 consumers = new class_4597(cam);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        WorldRenderEvents.END.invoker().onEnd(new WorldRenderContext(new class_4184(cam, new Quaternionf()), new class_4587(), consumers));
        return consumers.drawn.stream().map(String::valueOf).toList();
    }
}
