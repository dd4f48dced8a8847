package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's ResourceManager: resources by location. */
public interface ResourceManager {
    Optional<Resource> getResource(Identifier location);
}
