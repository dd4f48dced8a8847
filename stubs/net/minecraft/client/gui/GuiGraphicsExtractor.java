package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's GUI drawing: it collects what is drawn as lines of a text frame. */
public class GuiGraphicsExtractor {
    public final List<String> lines = new ArrayList<>();

    public void centeredText(Font font, Component text, int x, int y, int color) { lines.add(text.getString()); }
}
