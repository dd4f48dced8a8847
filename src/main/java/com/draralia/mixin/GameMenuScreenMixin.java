/*
 * Adds a button to the pause menu at the end of its init. The button carries the font manager's
 * title and opens the manager with the pause screen as its parent. It goes through ScreenInvoker
 * because addRenderableWidget is protected on Screen. The (Object) cast lets the mixin refer to
 * itself as the PauseScreen it is merged into. The button is 200 wide, centred, at a quarter of
 * the height plus 132.
 */
package com.draralia.mixin;

import com.draralia.FontManagerScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PauseScreen.class)
public abstract class GameMenuScreenMixin {
    @Inject(method = "init", at = @At("TAIL"))
    private void fontmanager$addButton(CallbackInfo callbackInfo) {
        PauseScreen screen = (PauseScreen) (Object) this;
        ((ScreenInvoker) screen).fontmanager$addRenderableWidget(Button.builder(
                        Component.translatable("screen.fontmanager.title"),
                        button -> Minecraft.getInstance().setScreen(new FontManagerScreen(screen)))
                .bounds(screen.width / 2 - 100, screen.height / 4 + 132, 200, 20)
                .build());
    }
}
