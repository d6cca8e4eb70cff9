// Stand-in for Forge's ForgeRegistries: the game's registries.
package net.minecraftforge.registries;

import net.minecraft.world.level.biome.Biome;

public class ForgeRegistries {
    public static final ForgeRegistry<Biome> BIOMES = new ForgeRegistry<>();
}
