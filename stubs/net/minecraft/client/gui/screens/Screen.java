// Stand-in for the game's Screen: its size, its widgets, the buttons it draws and the clicks it passes on.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Screen {
    private final List<Button> renderables = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();
    public int f_96543_;
    public int f_96544_;
    protected Minecraft f_96541_;
    protected Font f_96547_;

    protected Screen(Component title) {
    }

    /** What Minecraft does on opening the screen. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = new Font();
        f_96543_ = width;
        f_96544_ = height;
        renderables.clear();
        children.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected void m_142416_(Button button) {
        renderables.add(button);
        children.add(button);
    }

    protected void m_7787_(GuiEventListener widget) {
        children.add(widget);
    }

    /** A click at a point, passed to the widgets until one takes it. */
    public void click(double mouseX, double mouseY) {
        for (GuiEventListener child : children) {
            if (child.m_6375_(mouseX, mouseY, 0)) return;
        }
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Button button : renderables) {
            button.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    /** The background holds no text to keep. */
    public void m_280273_(GuiGraphics guiGraphics) {
    }

    public boolean m_7043_() {
        return true;
    }
}
