/*
 * Mixin accessor that reads a FontSet's list of all providers. FontStore copies it as the snapshot
 * it restores.
 */
package com.draralia.mixin;

import com.mojang.blaze3d.font.GlyphProvider;

import java.util.List;

import net.minecraft.client.gui.font.FontSet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(FontSet.class)
public interface FontSetAccessor {
    @Accessor("allProviders")
    List<GlyphProvider.Conditional> fontmanager$getAllProviders();
}
