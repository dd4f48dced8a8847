package net.minecraft.client.gui.font;

import com.mojang.blaze3d.font.GlyphProvider;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** Stand-in for Minecraft's FontSet: one font's glyph providers, first asked first. */
public class FontSet {
    private List<GlyphProvider.Conditional> allProviders;

    public FontSet(List<GlyphProvider.Conditional> providers) { allProviders = List.copyOf(providers); }

    public void reload(List<GlyphProvider.Conditional> providers, Set<FontOption> options) { allProviders = List.copyOf(providers); }

    /** The providers in order, as the text frame shows them. */
    @Override
    public String toString() { return allProviders.stream().map(provider -> provider.provider().toString()).collect(Collectors.joining(", ")); }
}
