package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's in-game overlay: it keeps the last message for the frame. */
public class Gui {
    public Component overlayMessage;

    public void setOverlayMessage(Component message, boolean animateColor) { overlayMessage = message; }
}
