/*
 * Keeps the chosen font, saves it as a file name in selected.txt in the config folder, and swaps
 * it into the game's default font set. applyFont reaches the live FontSet through the mixin
 * accessors and snapshots that set's own providers the first time it sees the set. It then reloads
 * the set with a TrueType provider built from the chosen file placed ahead of the snapshot.
 * restoreVanillaFont reloads the snapshot alone. customProvider tracks the one custom provider in
 * use, so the previous one is closed whenever it is replaced. The display name "Minecraft default"
 * stands for no custom font throughout.
 */
package com.draralia;

import com.draralia.mixin.FontManagerAccessor;
import com.draralia.mixin.FontSetAccessor;
import com.draralia.mixin.MinecraftFontManagerAccessor;
import com.mojang.blaze3d.font.GlyphProvider;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.font.FontOption;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.font.providers.TrueTypeGlyphProviderDefinition;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public final class FontStore {
    private static final Path DIRECTORY = FabricLoader.getInstance().getConfigDir().resolve("font-manager");
    private static final Path SELECTED = DIRECTORY.resolve("selected.txt");
    /**
     * Either "Minecraft default" or a file name resolved against DIRECTORY; select and reset write
     * it to SELECTED whenever they change it.
     */
    private static String selected = "Minecraft default";
    /**
     * Snapshot of the default font set's own providers, taken on the first apply to that set.
     * Until then, restoring does nothing.
     */
    private static List<GlyphProvider.Conditional> vanillaProviders;
    /** The set the snapshot is of; a resource reload replaces it and closes those providers. */
    private static FontSet vanillaFontSet;
    /** The custom provider in the set, closed when it leaves to free its native memory. */
    private static GlyphProvider customProvider;

    private FontStore() {}

    public static void initialize() {
        try {
            Files.createDirectories(DIRECTORY);
            // Trimmed so a trailing newline in a hand-edited file doesn't break the file lookup. A
            // name whose file is missing is reported when applySavedFont runs on the first tick.
            if (Files.exists(SELECTED)) selected = Files.readString(SELECTED, StandardCharsets.UTF_8).trim();
        } catch (IOException ignored) {
            // Keeps the Minecraft default font selected.
        }
    }

    /**
     * Lists "Minecraft default" first, then .ttf and .otf files (extension matched ignoring case)
     * sorted ignoring case. Files.list reads only the top level of the folder, so subfolders are
     * not searched.
     */
    public static List<String> fonts() {
        List<String> fonts = new ArrayList<>();
        fonts.add("Minecraft default");
        try (var files = Files.list(DIRECTORY)) {
            files.filter(path -> {
                String name = path.getFileName().toString().toLowerCase();
                return name.endsWith(".ttf") || name.endsWith(".otf");
            }).map(path -> path.getFileName().toString()).sorted(String.CASE_INSENSITIVE_ORDER).forEach(fonts::add);
        } catch (IOException ignored) {
            // Without a readable font folder only Minecraft default is listed.
        }
        return fonts;
    }

    public static String selected() { return selected; }

    /**
     * The file is checked before any state changes, so a missing file leaves the previous choice
     * and saved file as they were. Once it passes, the new name is stored and saved before
     * applyFont runs. If applying then fails, the name stays selected and is tried again by
     * applySavedFont on the next start.
     */
    public static void select(String font) {
        if (font.equals("Minecraft default")) {
            reset();
            return;
        }
        try {
            Path fontPath = DIRECTORY.resolve(font);
            if (!Files.isRegularFile(fontPath)) {
                FontManagerClient.showMessage("Font file not found: " + font);
                return;
            }
            selected = font;
            Files.writeString(SELECTED, font, StandardCharsets.UTF_8);
            applyFont(font);
            FontManagerClient.showMessage("Font applied: " + font);
        } catch (IOException | ReflectiveOperationException exception) {
            FontManagerClient.showMessage("Could not apply font: " + messageOf(exception));
        }
    }
    public static Path directory() { return DIRECTORY; }

    /**
     * Also reached from select for the default entry. The in-memory choice changes first; the font
     * is restored only after the file write succeeds.
     */
    public static void reset() {
        selected = "Minecraft default";
        try {
            Files.writeString(SELECTED, selected, StandardCharsets.UTF_8);
            restoreVanillaFont();
            FontManagerClient.showMessage("Minecraft default font restored");
        } catch (IOException exception) {
            FontManagerClient.showMessage("Could not restore default font: " + messageOf(exception));
        }
    }

    /**
     * Called once, from the first client tick; a failure is shown as a message, never thrown.
     */
    public static void applySavedFont() {
        try {
            applyFont(selected);
        } catch (ReflectiveOperationException | IOException exception) {
            FontManagerClient.showMessage("Could not apply font: " + messageOf(exception));
        }
    }

    private static void applyFont(String fontName) throws IOException, ReflectiveOperationException {
        Minecraft client = Minecraft.getInstance();
        var fontSets = ((FontManagerAccessor) ((MinecraftFontManagerAccessor) client).fontmanager$getFontManager()).fontmanager$getFontSets();
        // Null while the default set doesn't exist yet. The method then returns without touching
        // the snapshot or customProvider.
        FontSet fontSet = fontSets.get(Minecraft.DEFAULT_FONT);
        if (fontSet == null) return;
        // Copied once per set, so every later reload starts from the set's own providers and never
        // stacks a previous custom font.
        if (fontSet != vanillaFontSet) {
            vanillaFontSet = fontSet;
            // List.copyOf fixes the snapshot, so reloading the set with a new list doesn't change
            // it.
            vanillaProviders = List.copyOf(((FontSetAccessor) fontSet).fontmanager$getAllProviders());
        }

        List<GlyphProvider.Conditional> providers = new ArrayList<>();
        if (!fontName.equals("Minecraft default")) {
            Path fontPath = directory().resolve(fontName);
            // Checked again because applySavedFont reaches this point without the check in select.
            if (!Files.isRegularFile(fontPath)) {
                FontManagerClient.showMessage("Font file not found: " + fontName);
                return;
            }
            // Size 11, oversample 2, no shift and no skipped characters. The resource manager
            // built below answers only for font/custom.ttf under the mod namespace, the file this
            // location resolves to.
            var definition = new TrueTypeGlyphProviderDefinition(Identifier.fromNamespaceAndPath(FontManagerClient.MOD_ID, "custom.ttf"), 11.0F, 2.0F, TrueTypeGlyphProviderDefinition.Shift.NONE, "");
            // load isn't public, so it is called by reflection. A missing method raises
            // NoSuchMethodException, and an error thrown inside load arrives wrapped in
            // InvocationTargetException; callers catch both as ReflectiveOperationException, and
            // messageOf unwraps the latter.
            Method load = TrueTypeGlyphProviderDefinition.class.getDeclaredMethod("load", ResourceManager.class);
            load.setAccessible(true);
            ResourceManager resources = fontResourceManager(fontPath);
            // ALWAYS_PASS keeps the provider active under any font options. Added first, so its
            // glyphs are found before the vanilla ones for any character the file covers.
            providers.add(new GlyphProvider.Conditional((GlyphProvider) load.invoke(definition, resources), FontOption.Filter.ALWAYS_PASS));
        }
        // The vanilla providers follow as a fallback for characters the file lacks. For the
        // default entry they are the whole list.
        providers.addAll(vanillaProviders);
        fontSet.reload(providers, Set.of());
        // The previous custom provider is closed only after the set has taken the new list, so the
        // set is never left holding a closed provider. providers.get(0) is the custom one because
        // it was added first.
        if (customProvider != null) customProvider.close();
        customProvider = fontName.equals("Minecraft default") ? null : providers.get(0).provider();
    }

    private static void restoreVanillaFont() throws IOException {
        Minecraft client = Minecraft.getInstance();
        var fontSets = ((FontManagerAccessor) ((MinecraftFontManagerAccessor) client).fontmanager$getFontManager()).fontmanager$getFontSets();
        FontSet fontSet = fontSets.get(Minecraft.DEFAULT_FONT);
        // If nothing was applied to this set yet, it holds its own providers and stays as it is.
        if (fontSet != null && fontSet == vanillaFontSet) fontSet.reload(vanillaProviders, Set.of());
        // Closed even when the set wasn't reloaded, so a provider from a set that has since been
        // replaced is still released.
        if (customProvider != null) customProvider.close();
        customProvider = null;
    }

    /**
     * Minimal ResourceManager that exposes only the chosen file, under the single identifier that
     * load looks up; every other lookup and listing is empty. The Resource has no source pack and
     * opens a new stream on the file each time it is read.
     */
    private static ResourceManager fontResourceManager(Path fontPath) {
        Identifier location = Identifier.fromNamespaceAndPath(FontManagerClient.MOD_ID, "font/custom.ttf");
        Resource resource = new Resource(null, () -> Files.newInputStream(fontPath));
        return new ResourceManager() {
            public Set<String> getNamespaces() { return Set.of(FontManagerClient.MOD_ID); }
            public Optional<Resource> getResource(Identifier id) { return id.equals(location) ? Optional.of(resource) : Optional.empty(); }
            public List<Resource> getResourceStack(Identifier id) { return id.equals(location) ? List.of(resource) : List.of(); }
            public Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter) { return Collections.emptyMap(); }
            public Map<Identifier, List<Resource>> listResourceStacks(String path, Predicate<Identifier> filter) { return Collections.emptyMap(); }
            public Stream<PackResources> listPacks() { return Stream.empty(); }
        };
    }

    /**
     * Reports the exception thrown inside load rather than its InvocationTargetException wrapper.
     * Without a message it falls back to the class name, so a bare NullPointerException reads
     * "NullPointerException".
     */
    private static String messageOf(Exception exception) {
        Throwable cause = exception instanceof InvocationTargetException invocation && invocation.getCause() != null
                ? invocation.getCause()
                : exception;
        return cause.getMessage() == null ? cause.getClass().getSimpleName() : cause.getMessage();
    }
}
