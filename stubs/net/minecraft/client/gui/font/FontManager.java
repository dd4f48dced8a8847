package net.minecraft.client.gui.font;

import java.util.Map;

import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's FontManager: the font sets by font id. */
public class FontManager {
    private final Map<Identifier, FontSet> fontSets;

    public FontManager(Map<Identifier, FontSet> fontSets) { this.fontSets = fontSets; }
}
