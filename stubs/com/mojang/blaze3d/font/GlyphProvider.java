package com.mojang.blaze3d.font;

import net.minecraft.client.gui.font.FontOption;

/** Stand-in for Minecraft's GlyphProvider: a source of glyphs, and one paired with its option filter. */
public interface GlyphProvider {
    default void close() {}

    record Conditional(GlyphProvider provider, FontOption.Filter filter) {}
}
