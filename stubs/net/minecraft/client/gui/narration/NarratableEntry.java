package net.minecraft.client.gui.narration;

/** Stand-in for Minecraft's NarratableEntry: a widget the narrator reads. */
public interface NarratableEntry {
}
