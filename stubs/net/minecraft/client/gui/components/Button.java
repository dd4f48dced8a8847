package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Button: a label and bounds, drawn as a line; a press runs its OnPress. */
public class Button implements GuiEventListener, Renderable, NarratableEntry {
    private final Component message;
    private final OnPress onPress;
    private String bounds = "";

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(new Button(message, onPress)); }

    public Component getMessage() { return message; }

    public void onPress() { onPress.onPress(this); }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Minecraft draws the button's sprite and centered label; this stub only adds the label
        // and bounds as one text line.
        graphics.lines.add("[" + message.getString() + "] " + bounds);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public record Builder(Button button) {
        public Builder bounds(int x, int y, int width, int height) {
            button.bounds = x + "," + y + " " + width + "x" + height;
            return this;
        }

        public Button build() { return button; }
    }
}
