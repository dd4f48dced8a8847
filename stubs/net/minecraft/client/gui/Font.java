package net.minecraft.client.gui;

/** Stand-in for Minecraft's Font, which text drawing takes; the frame needs nothing of it. */
public class Font {
}
