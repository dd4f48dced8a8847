package net.minecraft.client.gui.font;

/** Stand-in for Minecraft's FontOption, with the filter that passes every option. */
public enum FontOption {
    ;

    public static final class Filter {
        public static final Filter ALWAYS_PASS = new Filter();
    }
}
