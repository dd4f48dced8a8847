package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's pause menu, with its own Back to Game button. */
public class PauseScreen extends Screen {
    public PauseScreen() { super(Component.literal("Game Menu")); }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.literal("Back to Game"), button -> onClose())
                .bounds(width / 2 - 100, height / 4 + 8, 200, 20).build());
    }
}
