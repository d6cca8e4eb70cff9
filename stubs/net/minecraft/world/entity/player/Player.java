// Stand-in for the game's Player: a UUID, and the chat and sounds that reach the player, kept and printed.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;

public class Player {
    private final UUID uuid;
    public final List<String> heard = new ArrayList<>();

    public Player(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_213846_(Component message) {
        hear("[chat] " + message);
    }

    public void hear(String line) {
        heard.add(line);
        System.out.println(line);
    }
}
