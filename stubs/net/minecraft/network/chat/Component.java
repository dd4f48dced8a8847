package net.minecraft.network.chat;

import com.google.gson.JsonObject;

import net.fabricmc.loader.launch.Start;

/** Stand-in for Minecraft's Component: literal text, or a key that the mod's en_us.json translates. */
public record Component(String text, boolean translatable) {
    private static final JsonObject LANGUAGE = Start.readJson("assets/" + Start.MOD.get("id").getAsString() + "/lang/en_us.json");

    public static Component literal(String text) { return new Component(text, false); }

    public static Component translatable(String key) { return new Component(key, true); }

    public String getString() { return translatable && LANGUAGE.has(text) ? LANGUAGE.get(text).getAsString() : text; }
}
