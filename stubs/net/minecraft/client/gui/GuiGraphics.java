// Stand-in for the game's GuiGraphics: keeps each text drawn, with its position.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /** x is the centre for centred text. */
    public record Text(int x, int y, String text) {}

    public final List<Text> texts = new ArrayList<>();

    public void m_280653_(Font font, Component text, int x, int y, int colour) {
        texts.add(new Text(x, y, text.toString()));
    }

    public void m_280430_(Font font, Component text, int x, int y, int colour) {
        texts.add(new Text(x, y, text.toString()));
    }
}
