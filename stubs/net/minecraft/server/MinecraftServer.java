// Stand-in for the game's MinecraftServer: a server on one world folder.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldFolder;

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
    }

    public Path m_129843_(LevelResource resource) {
        return worldFolder.resolve(resource.path).normalize();
    }
}
