package net.minecraft.client.gui.font.providers;

import com.mojang.blaze3d.font.GlyphProvider;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Stand-in for Minecraft's TrueType provider definition. load reads the file at the id's path under
 * font/ with java.awt, and names the provider by the font's family.
 */
public record TrueTypeGlyphProviderDefinition(Identifier location, float size, float oversample, Shift shift, String skip) {
    public enum Shift { NONE }

    GlyphProvider load(ResourceManager resourceManager) throws IOException {
        Identifier file = Identifier.fromNamespaceAndPath(location.namespace(), "font/" + location.path());
        Resource resource = resourceManager.getResource(file).orElseThrow();
        try (InputStream input = resource.open()) {
            String family = Font.createFont(Font.TRUETYPE_FONT, input).getFamily();
            return new GlyphProvider() {
                @Override
                public String toString() { return family; }
            };
        } catch (FontFormatException exception) {
            throw new IOException(exception.getMessage(), exception);
        }
    }
}
