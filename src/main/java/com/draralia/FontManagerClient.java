/*
 * Client entry point that loads the saved font choice at startup and applies it to the live
 * default font set at the end of the first client tick. From then on, each tick opens the font
 * manager screen once per press of the bound key (F8 by default). The screen that was open at the
 * time is passed in as its parent.
 */
package com.draralia;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public final class FontManagerClient implements ClientModInitializer {
    public static final String MOD_ID = "fontmanager";
    /**
     * Set on the first tick so the saved font is applied exactly once, from the tick handler
     * rather than from onInitializeClient.
     */
    private static boolean appliedSavedFont;
    private static final KeyMapping OPEN_MANAGER = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.fontmanager.open",
            GLFW.GLFW_KEY_F8,
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MOD_ID, "main"))));

    @Override
    public void onInitializeClient() {
        FontStore.initialize();
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (!appliedSavedFont) {
                appliedSavedFont = true;
                FontStore.applySavedFont();
            }
            while (OPEN_MANAGER.consumeClick()) client.setScreen(new FontManagerScreen(client.screen));
        });
    }

    /**
     * Shared by the store and the screen to report results and errors to the player as the game's
     * overlay message.
     */
    public static void showMessage(String message) {
        Minecraft.getInstance().gui.setOverlayMessage(Component.literal(message), false);
    }
}
