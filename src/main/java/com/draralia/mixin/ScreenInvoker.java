/*
 * Mixin invoker that calls Screen's protected addRenderableWidget from outside a subclass. It
 * returns the widget passed in and is used to add the font manager button to the pause menu.
 */
package com.draralia.mixin;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Screen.class)
public interface ScreenInvoker {
    @Invoker("addRenderableWidget")
    <T extends GuiEventListener & Renderable & NarratableEntry> T fontmanager$addRenderableWidget(T widget);
}
