package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Screen: a title, a size and its widgets, rebuilt each time it opens. */
public abstract class Screen {
    protected final Component title;
    protected final Font font = new Font();
    public int width;
    public int height;
    private final List<Renderable> widgets = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    /** Minecraft.setScreen calls this whenever the screen opens. */
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        clearWidgets();
        init();
    }

    protected void init() {}

    /**
     * Minecraft keeps input children and renderables in separate lists; here one widget list
     * serves both, so children returns the drawn widgets.
     */
    public List<Renderable> children() { return widgets; }

    protected void clearWidgets() { widgets.clear(); }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) { graphics.blur(); }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        for (Renderable widget : widgets) widget.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    public void onClose() { Minecraft.getInstance().setScreen(null); }
}
