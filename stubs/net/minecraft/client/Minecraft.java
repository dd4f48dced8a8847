package net.minecraft.client;

import com.mojang.blaze3d.font.GlyphProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.font.FontManager;
import net.minecraft.client.gui.font.FontOption;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for Minecraft's client. It makes a default font set with one built-in provider, calls
 * the client entrypoints, then reads the README's commands; after each it ticks and prints a frame.
 */
public class Minecraft {
    public static final Identifier DEFAULT_FONT = Identifier.fromNamespaceAndPath("minecraft", "default");
    private static final Minecraft INSTANCE = new Minecraft();
    public final Gui gui = new Gui();
    public Screen screen;
    private final FontSet defaultFontSet = new FontSet(List.of(new GlyphProvider.Conditional(new GlyphProvider() {
        @Override
        public String toString() { return "built-in"; }
    }, FontOption.Filter.ALWAYS_PASS)));
    private final FontManager fontManager = new FontManager(Map.of(DEFAULT_FONT, defaultFontSet));

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // Screens always open at 400 by 300 here and the old screen gets no removed call, unlike
        // Minecraft, which uses the scaled window size.
        if (screen != null) screen.init(400, 300);
    }

    /**
     * Minecraft starts from a separate main class and draws frames continuously; this stub instead
     * runs one command and one tick per input line and prints each frame as text.
     */
    public static void main(String[] args) throws Exception {
        for (ClientModInitializer entrypoint : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            entrypoint.onInitializeClient();
        }
        for (KeyMapping mapping : KeyMapping.ALL) {
            Identifier category = mapping.category.id();
            System.out.println("Key " + Component.translatable(mapping.name).getString() + " (" + mapping.key + ") in "
                    + Component.translatable("key.category." + category.namespace() + "." + category.path()).getString());
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String command; (command = input.readLine()) != null; ) {
            INSTANCE.run(command);
            ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(INSTANCE));
            System.out.println("> " + command);
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            if (INSTANCE.screen != null) {
                INSTANCE.screen.extractBackground(graphics, 0, 0, 0);
                INSTANCE.screen.extractRenderState(graphics, 0, 0, 0);
            }
            if (INSTANCE.gui.overlayMessage != null) graphics.lines.add("Overlay: " + INSTANCE.gui.overlayMessage.getString());
            graphics.lines.add("Providers: " + INSTANCE.defaultFontSet);
            graphics.lines.forEach(System.out::println);
        }
    }

    private void run(String command) {
        if (command.startsWith("key ")) {
            int key = Integer.parseInt(command.substring(4));
            KeyMapping.ALL.stream().filter(mapping -> mapping.key == key).forEach(mapping -> mapping.clickCount++);
        } else if (command.equals("esc")) {
            if (screen != null) screen.onClose();
            else setScreen(new PauseScreen());
        } else if (command.startsWith("click ") && screen != null) {
            screen.children().stream().filter(widget -> ((Button) widget).getMessage().getString().startsWith(command.substring(6)))
                    .findFirst().ifPresent(widget -> ((Button) widget).onPress());
        }
    }
}
