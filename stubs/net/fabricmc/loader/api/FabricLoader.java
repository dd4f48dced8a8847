package net.fabricmc.loader.api;

import com.google.gson.JsonElement;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.launch.Start;

/** Stand-in for Fabric Loader's API: the game's config folder and the entrypoints in fabric.mod.json. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() { return Start.gameDir.resolve("config"); }

    public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> entrypoints = new ArrayList<>();
        for (JsonElement name : Start.MOD.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            // Unlike Fabric Loader, which also resolves Class::member entrypoints, this stub only
            // constructs named classes.
            entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
        }
        return entrypoints;
    }
}
