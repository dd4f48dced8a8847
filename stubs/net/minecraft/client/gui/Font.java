package net.minecraft.client.gui;

/** Stand-in for Minecraft's Font, which screens hand to text drawing; the text frame needs nothing of it. */
public class Font {
}
