package net.minecraft.client.gui.components.events;

/** Stand-in for Minecraft's GuiEventListener: a widget that takes input. */
public interface GuiEventListener {
}
