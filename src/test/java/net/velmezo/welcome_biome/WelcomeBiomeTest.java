/*
 * Runs the mod through the Forge event bus: each test starts a server on a temporary world folder
 * and logs one player in. It then posts player ticks, key presses and server start or stop events.
 * It checks what the player heard, the biome ids kept per UUID, the JSON file under
 * welcome_biome_data and the texts the progress screen draws. EVENT_BUS is static and the
 * Minecraft instance is shared, so stop() has to unregister the listeners and close the screen, or
 * they would carry into the next test.
 */
package net.velmezo.welcome_biome;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.velmezo.welcome_biome.client.BiomeProgressScreen;
import net.velmezo.welcome_biome.client.ClientEvents;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class WelcomeBiomeTest {
    @TempDir
    Path world;
    /**
     * Every ServerPlayer made on this level joins its player list, and those are the players who
     * hear a sound played in it.
     */
    private final Level level = new Level();
    private final ServerPlayer player = new ServerPlayer(UUID.randomUUID(), level);
    private final Minecraft minecraft = Minecraft.m_91087_();
    private welcome_biome mod;
    /**
     * The next x for visit; it only grows from 0, so each visit gets its own block and never meets
     * the x of -1 used by the keyless test.
     */
    private int positions;

    @BeforeEach
    void start() {
        mod = new welcome_biome();
        EVENT_BUS.register(ClientEvents.class);
        EVENT_BUS.post(new ServerStartingEvent(new MinecraftServer(world)));
        EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        // The client player shares the server player's UUID; the B then L keys open the screen
        // only while one is set.
        minecraft.f_91074_ = new LocalPlayer(player.m_20148_());
    }

    @AfterEach
    void stop() {
        EVENT_BUS.unregister(mod);
        EVENT_BUS.unregister(ClientEvents.class);
        minecraft.m_91152_(null);
    }

    private void visit(ServerPlayer who, String biomeId) {
        // A fresh position each time, so registering a new biome never replaces the one set at an
        // earlier spot.
        BlockPos pos = new BlockPos(positions++, 64, 0);
        level.setBiome(pos, ForgeRegistries.BIOMES.register(ResourceLocation.m_135820_(biomeId), new Biome()));
        who.moveTo(pos);
    }

    private void tick(ServerPlayer who, TickEvent.Phase phase, int ticks) {
        for (int i = 0; i < ticks; i++) EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, who));
    }

    private void discover(String biomeId) {
        visit(player, biomeId);
        // Sixty END ticks in one biome is exactly what it takes to welcome it, as the first test
        // pins down.
        tick(player, TickEvent.Phase.END, 60);
    }

    private String last(List<String> lines) {
        return lines.get(lines.size() - 1);
    }

    private void key(int key, int action) {
        EVENT_BUS.post(new InputEvent.Key(key, action));
    }

    private void startWorld(String json) throws IOException {
        Files.createDirectories(world.resolve("welcome_biome_data"));
        Files.writeString(world.resolve("welcome_biome_data/player_biomes.json"), json);
        // The file is written first, then a server starts on the same folder, so the mod reads
        // this JSON in place of what it held.
        EVENT_BUS.post(new ServerStartingEvent(new MinecraftServer(world)));
    }

    /** Opens the screen with B and L on the player's saved ids, and gives the texts it draws. */
    private List<GuiGraphics.Text> openScreen(List<String> biomeIds) throws IOException {
        List<String> quoted = new ArrayList<>();
        biomeIds.forEach(id -> quoted.add("\"" + id + "\""));
        // Maps the player's UUID to the ids, e.g. ids a:b and c:d give {"<uuid>": ["a:b","c:d"]}.
        startWorld("{\"" + player.m_20148_() + "\": [" + String.join(",", quoted) + "]}");
        key(GLFW.GLFW_KEY_B, GLFW.GLFW_PRESS);
        key(GLFW.GLFW_KEY_L, GLFW.GLFW_PRESS);
        GuiGraphics graphics = new GuiGraphics();
        // Draws once with the mouse at 0,0; each text lands in graphics.texts with the point it
        // was drawn at.
        minecraft.screen.m_88315_(graphics, 0, 0, 0);
        return graphics.texts;
    }

    private List<String> strings(List<GuiGraphics.Text> texts) {
        return texts.stream().map(GuiGraphics.Text::text).toList();
    }

    private List<String> ids(int count) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) ids.add("test:biome_" + i);
        return ids;
    }

    @Test
    void aNewBiomeIsWelcomedOnceAfterSixtyEndTicks() {
        // START ticks never count, and 59 END ticks leave the player with nothing heard; the 60th
        // brings one sound and three chat lines, the last with the count 1.
        visit(player, "minecraft:plains");
        tick(player, TickEvent.Phase.START, 60);
        tick(player, TickEvent.Phase.END, 59);
        assertEquals(List.of(), player.heard);

        tick(player, TickEvent.Phase.END, 1);
        assertEquals(List.of("[sound] " + SoundEvents.f_11871_, "[chat] §a§l恭喜！§r 你解锁了新的章节！",
                "[chat] §6进度解锁: §e恭喜解锁了新章节！", "[chat] §b已经解锁了§e 1 §b个章节，继续探索发现更多精彩世界！"),
                player.heard);

        // Staying another 60 ticks in a biome already found adds nothing.
        tick(player, TickEvent.Phase.END, 60);
        assertEquals(4, player.heard.size());
    }

    @Test
    void aBiomeWithoutKeyIsFoundInTheRegistry() {
        Biome biome = new Biome();
        ForgeRegistries.BIOMES.register(ResourceLocation.m_135820_("test:keyless"), biome);
        player.moveTo(new BlockPos(-1, 64, 0));
        // The holder carries no key, so the test expects the id found by looking the Biome value
        // up in the registry.
        level.setBiome(player.m_20183_(), new Holder<>(null, biome));
        tick(player, TickEvent.Phase.END, 60);
        assertEquals(Set.of("test:keyless"), welcome_biome.getPlayerBiomeIds(player.m_20148_()));
    }

    @Test
    void eachPlayerIsCheckedOnTheirOwnTicks() {
        ServerPlayer other = new ServerPlayer(UUID.randomUUID(), level);
        EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(other));
        visit(player, "minecraft:plains");
        visit(other, "minecraft:desert");
        // Ticks alternate between the two players, 60 each, and each still unlocks one biome.
        for (int i = 0; i < 60; i++) {
            tick(player, TickEvent.Phase.END, 1);
            tick(other, TickEvent.Phase.END, 1);
        }
        assertEquals(1, welcome_biome.getPlayerUnlockedCount(player.m_20148_()));
        assertEquals(1, welcome_biome.getPlayerUnlockedCount(other.m_20148_()));
    }

    @Test
    void everyTenthBiomeIsAMilestone() {
        for (int i = 1; i <= 50; i++) {
            discover("test:milestone_" + i);
            if (i == 9) assertTrue(last(player.heard).contains(" 9 "));
            // At the tenth, the milestone chat comes just before the last line, which is a sound.
            if (i == 10) {
                assertEquals("[chat] §6§l里程碑达成！§r §e已解锁10个章节！", player.heard.get(player.heard.size() - 2));
                assertEquals("[sound] " + SoundEvents.f_12275_, last(player.heard));
            }
        }
        // After the 50th, the last line is a sound, but not the one heard at the tenth.
        assertEquals("[sound] " + SoundEvents.f_12496_, last(player.heard));
    }

    @Test
    void progressIsSavedPerWorldAndReadBack() throws IOException {
        UUID id = player.m_20148_();
        discover("minecraft:plains");
        // Starting again on the same folder, with no stop between, still gives plains.
        EVENT_BUS.post(new ServerStartingEvent(new MinecraftServer(world)));
        assertEquals(Set.of("minecraft:plains"), welcome_biome.getPlayerBiomeIds(id));

        // A key that isn't a UUID is skipped on load and is gone from the file written at stop;
        // the valid entry replaces plains.
        startWorld("{\"not-a-uuid\": [\"minecraft:desert\"], \"" + id + "\": [\"minecraft:forest\"]}");
        assertEquals(Set.of("minecraft:forest"), welcome_biome.getPlayerBiomeIds(id));
        EVENT_BUS.post(new ServerStoppingEvent());
        assertFalse(Files.readString(world.resolve("welcome_biome_data/player_biomes.json")).contains("not-a-uuid"));

        // A file that doesn't parse is kept aside, not written over.
        String cut = "{\"" + id + "\": [\"minecraft:forest\"";
        startWorld(cut);
        EVENT_BUS.post(new ServerStoppingEvent());
        assertEquals(cut, Files.readString(world.resolve("welcome_biome_data/player_biomes.json.bad")));
    }

    @Test
    void eachWorldStartsFromItsOwnFile(@TempDir Path otherWorld) {
        discover("minecraft:plains");
        // A server on another folder gives this player no biomes, though the first world had one.
        EVENT_BUS.post(new ServerStartingEvent(new MinecraftServer(otherWorld)));
        assertEquals(0, welcome_biome.getPlayerUnlockedCount(player.m_20148_()));
    }

    @Test
    void loginGivesAnEmptySetAndNoInstanceGivesNothing() throws IOException {
        // Stopping right after login writes the UUID with an empty list.
        EVENT_BUS.post(new ServerStoppingEvent());
        assertEquals(Set.of(), welcome_biome.getPlayerBiomeIds(player.m_20148_()));
        assertTrue(Files.readString(world.resolve("welcome_biome_data/player_biomes.json"))
                .contains("\"" + player.m_20148_() + "\": []"));

        discover("minecraft:plains");
        // With no mod instance the static getter gives 0 rather than the biome just found.
        welcome_biome.instance = null;
        assertEquals(0, welcome_biome.getPlayerUnlockedCount(player.m_20148_()));
    }

    @Test
    void bThenLOpensTheScreenOnlyInAWorld() {
        // Only B pressed or repeating, then L pressed, with a client player set, opens the screen;
        // a B release between, or no player, leaves none.
        key(GLFW.GLFW_KEY_B, GLFW.GLFW_PRESS);
        key(GLFW.GLFW_KEY_B, GLFW.GLFW_RELEASE);
        key(GLFW.GLFW_KEY_L, GLFW.GLFW_PRESS);
        assertNull(minecraft.screen);
        key(GLFW.GLFW_KEY_L, GLFW.GLFW_RELEASE);

        minecraft.f_91074_ = null;
        key(GLFW.GLFW_KEY_B, GLFW.GLFW_PRESS);
        key(GLFW.GLFW_KEY_L, GLFW.GLFW_PRESS);
        assertNull(minecraft.screen);

        minecraft.f_91074_ = new LocalPlayer(player.m_20148_());
        key(GLFW.GLFW_KEY_B, GLFW.GLFW_REPEAT);
        key(GLFW.GLFW_KEY_L, GLFW.GLFW_PRESS);
        assertInstanceOf(BiomeProgressScreen.class, minecraft.screen);
    }

    @Test
    void theScreenShowsCountsMilestonesAndNames() throws IOException {
        List<String> texts = strings(openScreen(ids(23)));
        // 23 ids: milestones at 10 and 20 make 2, and the next is at 30.
        assertTrue(texts.containsAll(List.of("§b已解锁章节: §e23个", "§b里程碑: §e2个", "§b下一里程碑: §e30章节")));

        texts = strings(openScreen(List.of("minecraft:forest", "somemod:forest", "minecraft:old_growth_taiga", "Not An Id")));
        // Both forest ids show 森林 whatever the namespace, old_growth_taiga becomes Old Growth
        // Taiga, and an id that doesn't parse is shown as given; the list is sorted since draw
        // order isn't checked.
        assertEquals(List.of("§7• §fNot An Id", "§7• §fOld Growth Taiga", "§7• §f森林", "§7• §f森林"),
                texts.stream().filter(text -> text.startsWith("§7• ")).sorted().toList());
    }

    @Test
    void theButtonsShowMilestonesAndGoBack() throws IOException {
        // With 35 ids the milestone button reports 3; each click goes to the centre of the
        // button's label, which lies inside the button, and back closes the screen.
        for (GuiGraphics.Text text : openScreen(ids(35))) {
            if (text.text().startsWith("查看里程碑") || text.text().equals("返回")) {
                minecraft.screen.click(text.x(), text.y());
            }
        }
        assertEquals(List.of("[chat] §6已达成 3 个里程碑！"), minecraft.f_91074_.heard);
        assertNull(minecraft.screen);
    }
}
