// Stand-in for the game's server Level: knows the biome at each position.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;

public class Level {
    private final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();
    /** Each ServerPlayer joins the level it is made in. */
    public final List<Player> players = new ArrayList<>();

    public void setBiome(BlockPos pos, Holder<Biome> biome) {
        biomes.put(pos, biome);
    }

    /** Only server levels stand in here. */
    public boolean m_5776_() {
        return false;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        return biomes.get(pos);
    }

    /** As on a server, every player in the level hears the sound except the one passed. */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        for (Player player : players) {
            if (player != except) player.hear("[sound] " + sound);
        }
    }
}
