package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's KeyMapping: a named key in a category that counts presses until consumed. */
public class KeyMapping {
    /**
     * Unlike Minecraft, whose constructor puts each mapping into a private map by name, only
     * KeyMappingHelper fills this list.
     */
    public static final List<KeyMapping> ALL = new ArrayList<>();
    final String name;
    final int key;
    final Category category;
    int clickCount;

    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) { return new Category(id); }
    }
}
