// Stand-in for the game's ServerPlayer: a player in a level, at a position.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private final Level level;
    private BlockPos pos;

    public ServerPlayer(UUID uuid, Level level) {
        super(uuid);
        this.level = level;
        // The game's ServerPlayer joins a level only when placed there; this one joins on
        // construction.
        level.players.add(this);
    }

    public void moveTo(BlockPos pos) {
        this.pos = pos;
    }

    public Level m_9236_() {
        return level;
    }

    public BlockPos m_20183_() {
        return pos;
    }

    public double m_20185_() {
        return pos.x();
    }

    public double m_20186_() {
        return pos.y();
    }

    public double m_20189_() {
        return pos.z();
    }

    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }
}
