/*
 * Screen that lists the default entry plus the font files in the font folder, seven rows at a
 * time, with controls to pick a font, scroll, refresh, reset, open the folder and leave. Each
 * action that changes state ends in rebuildButtons. That method discards all widgets and lays them
 * out again from a fresh FontStore listing, so row labels and the scroll offset follow the current
 * files and selection. Closing returns to the screen the manager was opened from.
 */
package com.draralia;

import java.awt.Desktop;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class FontManagerScreen extends Screen {
    private final Screen parent;
    /**
     * Index of the font shown in the top row. Up and Down change it freely, and the next rebuild
     * clamps it back into range.
     */
    private int firstFont;
    private static final int VISIBLE_FONTS = 7;

    public FontManagerScreen(Screen parent) {
        super(Component.translatable("screen.fontmanager.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        rebuildButtons();
    }

    private void rebuildButtons() {
        clearWidgets();
        var fonts = FontStore.fonts();
        // Clamps into 0..size-7, or to 0 when there are fewer than seven entries. With 10 fonts, 5
        // becomes 3 and rows show entries 3 to 9; with 4 fonts it becomes 0. This clamp alone
        // stops Up and Down from scrolling past either end.
        firstFont = Math.max(0, Math.min(firstFont, Math.max(0, fonts.size() - VISIBLE_FONTS)));
        // Number of rows to build: with four entries and firstFont 0 this is 4; it reaches 7 once
        // there are seven or more.
        int visible = Math.min(fonts.size() - firstFont, VISIBLE_FONTS);
        for (int index = 0; index < visible; index++) {
            String font = fonts.get(firstFont + index);
            // The current choice is marked; every other row shows sample characters so the entry
            // reads like a preview.
            Component label = Component.literal(font + (font.equals(FontStore.selected()) ? "  [selected]" : "  Aa Bb 123"));
            addRenderableWidget(Button.builder(label, button -> {
                // select can leave the choice unchanged when the file has vanished; the rebuild
                // then shows whatever FontStore holds.
                FontStore.select(font);
                rebuildButtons();
            }).bounds(this.width / 2 - 150, 48 + index * 24, 300, 20).build());
        }
        addRenderableWidget(Button.builder(Component.literal("Up"), button -> {
            firstFont--;
            rebuildButtons();
        }).bounds(this.width / 2 - 150, 48 + VISIBLE_FONTS * 24, 48, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Down"), button -> {
            firstFont++;
            rebuildButtons();
        }).bounds(this.width / 2 - 98, 48 + VISIBLE_FONTS * 24, 58, 20).build());
        // Rebuilding re-reads the folder, so files added while the screen is open appear.
        addRenderableWidget(Button.builder(Component.literal("Refresh"), button -> rebuildButtons())
                .bounds(this.width / 2 - 34, 48 + VISIBLE_FONTS * 24, 72, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Reset"), button -> {
            FontStore.reset();
            rebuildButtons();
        }).bounds(this.width / 2 + 42, 48 + VISIBLE_FONTS * 24, 58, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("screen.fontmanager.open_folder"), button -> openFolder())
                .bounds(this.width / 2 - 150, this.height - 50, 146, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Done"), button -> onClose())
                .bounds(this.width / 2 + 4, this.height - 50, 146, 20).build());
    }

    /**
     * Creates the folder first so opening never fails for a missing directory. When
     * java.awt.Desktop is unsupported it starts explorer.exe on Windows and otherwise only shows
     * the path. I/O, security or unsupported-operation errors become an on-screen message instead
     * of propagating.
     */
    private void openFolder() {
        Path directory = FontStore.directory();
        try {
            Files.createDirectories(directory);
            if (Desktop.isDesktopSupported()) {
                Desktop.getDesktop().open(directory.toFile());
            } else if (System.getProperty("os.name").toLowerCase().contains("win")) {
                new ProcessBuilder("explorer.exe", directory.toAbsolutePath().toString()).start();
            } else {
                FontManagerClient.showMessage(directory.toAbsolutePath().toString());
            }
        } catch (IOException | SecurityException | UnsupportedOperationException exception) {
            FontManagerClient.showMessage("Could not open: " + directory.toAbsolutePath());
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // The game draws the background first. Titles are drawn before super so the widgets render
        // on top of them.
        graphics.centeredText(this.font, this.title, this.width / 2, 18, 0xFFFFFF);
        // Read every frame, so this line tracks the selection without a rebuild.
        graphics.centeredText(this.font, Component.literal("Selected: " + FontStore.selected()), this.width / 2, 30, 0xA0A0A0);
        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    @Override
    public void onClose() {
        // parent is the screen shown when the manager opened; it is null if none was open, and
        // setting a null screen returns to gameplay.
        Minecraft.getInstance().setScreen(parent);
    }
}
