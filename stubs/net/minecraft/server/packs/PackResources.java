package net.minecraft.server.packs;

/** Stand-in for Minecraft's PackResources, the pack a resource comes from. */
public interface PackResources {
}
