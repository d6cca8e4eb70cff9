// Stand-in for the game's GuiEventListener: a part of a screen that takes clicks.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }
}
