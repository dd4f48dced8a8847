/*
 * Mixin accessor that exposes the font manager's private map of font sets by identifier; FontStore
 * takes the default set from it.
 */
package com.draralia.mixin;

import java.util.Map;

import net.minecraft.client.gui.font.FontManager;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(FontManager.class)
public interface FontManagerAccessor {
    @Accessor("fontSets")
    Map<Identifier, FontSet> fontmanager$getFontSets();
}
