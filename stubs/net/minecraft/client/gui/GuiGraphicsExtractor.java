package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's GUI drawing: it collects what is drawn as lines of a text frame. */
public class GuiGraphicsExtractor {
    public final List<String> lines = new ArrayList<>();
    private boolean blurred;

    /** The game fails on a second blur in one frame. */
    public void blur() {
        if (blurred) throw new IllegalStateException("Blurred twice in one frame");
        blurred = true;
    }

    public void centeredText(Font font, Component text, int x, int y, int color) { lines.add(text.getString()); }
}
