/*
 * Mixin accessor that reads the client's private font manager, the first step on FontStore's path
 * to the default font set.
 */
package com.draralia.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.font.FontManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Minecraft.class)
public interface MinecraftFontManagerAccessor {
    @Accessor("fontManager")
    FontManager fontmanager$getFontManager();
}
