// Stand-in for the game's launcher: loads the mod as Forge does and plays one session on a world folder.
package net.minecraft.client.main;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.velmezo.welcome_biome.client.ClientEvents;
import net.velmezo.welcome_biome.welcome_biome;
import org.lwjgl.glfw.GLFW;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

/**
 * Unlike the game's Main, which parses launch options and opens a client window, this takes a
 * world folder and biome ids and plays one session through the event bus, with no window.
 */
public class Main {
    /** Arguments: the world folder, then the ids of the biomes the player walks into. */
    public static void main(String[] args) {
        new welcome_biome();
        EVENT_BUS.register(ClientEvents.class);
        EVENT_BUS.post(new ServerStartingEvent(new MinecraftServer(Path.of(args[0]))));

        UUID uuid = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));
        Level level = new Level();
        ServerPlayer player = new ServerPlayer(uuid, level);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91074_ = new LocalPlayer(uuid);
        EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));

        Map<String, Holder<Biome>> biomes = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            System.out.println("> walks into " + args[i]);
            BlockPos pos = new BlockPos(i * 1000, 64, 0);
            level.setBiome(pos, biomes.computeIfAbsent(args[i],
                    id -> ForgeRegistries.BIOMES.register(ResourceLocation.m_135820_(id), new Biome())));
            player.moveTo(pos);
            for (int tick = 0; tick < 60; tick++) {
                EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
        }

        System.out.println("> presses B and L");
        EVENT_BUS.post(new InputEvent.Key(GLFW.GLFW_KEY_B, GLFW.GLFW_PRESS));
        EVENT_BUS.post(new InputEvent.Key(GLFW.GLFW_KEY_L, GLFW.GLFW_PRESS));
        GuiGraphics graphics = new GuiGraphics();
        // The game redraws the screen every frame; here it is drawn once with the mouse at 0,0,
        // and the clicks below go to where those labels were drawn.
        if (minecraft.screen != null) minecraft.screen.m_88315_(graphics, 0, 0, 0);
        System.out.println("[screen] " + open(minecraft));
        for (GuiGraphics.Text text : graphics.texts) {
            System.out.println("  (" + text.x() + ", " + text.y() + ") " + text.text());
        }
        // The player clicks the milestone button, then the back button, where their labels are drawn.
        for (String label : List.of("查看里程碑", "返回")) {
            for (GuiGraphics.Text text : graphics.texts) {
                if (minecraft.screen != null && text.text().startsWith(label)) {
                    System.out.println("> clicks " + text.text());
                    minecraft.screen.click(text.x(), text.y());
                    System.out.println("[screen] " + open(minecraft));
                }
            }
        }
        EVENT_BUS.post(new ServerStoppingEvent());
    }

    private static String open(Minecraft minecraft) {
        return minecraft.screen == null ? "none open" : minecraft.screen.getClass().getSimpleName();
    }
}
