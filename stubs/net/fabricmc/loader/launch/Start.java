package net.fabricmc.loader.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Stand-in for Fabric Loader's launcher: Start --gameDir DIR. It boots the real Mixin with the
 * configs of fabric.mod.json, then starts the stand-in Minecraft through this class loader, which
 * defines the game's and the mod's classes itself from Mixin's transformed bytes.
 */
public final class Start extends ClassLoader {
    public static final JsonObject MOD = readJson("fabric.mod.json");
    public static Path gameDir;
    private final IMixinTransformer transformer;

    private Start(IMixinTransformer transformer) {
        super(Start.class.getClassLoader());
        this.transformer = transformer;
    }

    public static void main(String[] args) throws Exception {
        gameDir = Path.of(args[List.of(args).indexOf("--gameDir") + 1]);
        MixinBootstrap.init();
        for (JsonElement config : MOD.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinHost host = (MixinHost) MixinService.getService();
        host.phase.accept(MixinEnvironment.Phase.DEFAULT);
        Start loader = new Start(host.createTransformer());
        Thread.currentThread().setContextClassLoader(loader);
        loader.loadClass("net.minecraft.client.Minecraft").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** The JSON object in a class path resource. */
    public static JsonObject readJson(String resource) {
        try (InputStream input = Start.class.getClassLoader().getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /** Libraries and this package come from the parent; it never sees the game's classes. */
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            InputStream input = name.matches("(java|org\\.|com\\.google\\.|net\\.fabricmc\\.loader\\.launch\\.).*")
                    ? null : getParent().getResourceAsStream(name.replace('.', '/') + ".class");
            if (input == null) return super.loadClass(name, resolve);
            try (input) {
                byte[] bytes = transformer.transformClassBytes(name, name, input.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException exception) {
                throw new ClassNotFoundException(name, exception);
            }
        }
    }
}
