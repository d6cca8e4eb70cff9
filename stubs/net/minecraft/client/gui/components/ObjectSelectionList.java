// Stand-in for the game's ObjectSelectionList: rows drawn between y0 and y1, row i at y0 + i * itemHeight.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> implements GuiEventListener {
    private final List<E> entries = new ArrayList<>();
    private final int width;
    private final int y0;
    private final int y1;
    private final int itemHeight;
    private int x0;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        this.width = width;
        this.y0 = y0;
        this.y1 = y1;
        this.itemHeight = itemHeight;
    }

    public void m_93507_(int x0) {
        this.x0 = x0;
    }

    protected void m_93516_() {
        entries.clear();
    }

    protected void m_7085_(E entry) {
        entries.add(entry);
    }

    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The game's list scrolls to reach rows past y1; this one never scrolls, so only rows that
        // fit wholly between y0 and y1 are drawn.
        for (int i = 0; i < entries.size() && y0 + (i + 1) * itemHeight <= y1; i++) {
            int top = y0 + i * itemHeight;
            boolean hovered = mouseX >= x0 && mouseX < x0 + width && mouseY >= top && mouseY < top + itemHeight;
            entries.get(i).m_6311_(guiGraphics, i, top, x0, width, itemHeight, mouseX, mouseY, hovered, partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract Component m_142172_();

        public abstract void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height,
                                     int mouseX, int mouseY, boolean hovered, float partialTick);
    }
}
