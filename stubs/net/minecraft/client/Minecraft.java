// Stand-in for the game's Minecraft client: a window of 854x480 GUI pixels, its player and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public Screen screen;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** Opens the screen at the window's size; null closes it. */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 854, 480);
        }
    }
}
