/*
 * Tracks on the server which biomes each player has stood in and keeps them as JSON in the world
 * folder. Player tick events drive a per-player counter that triggers a biome lookup every 60
 * ticks. A new id is added to the player's set, announced with chat lines and sounds, and the
 * whole map is written to disk. Loading at server start also sets the file that saving needs, and
 * the data is saved again at stop. Static methods give the client screen counts and copied id sets
 * through the instance set in the constructor.
 */
package net.velmezo.welcome_biome;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("welcome_biome")
public class welcome_biome {

    /**
     * Each set holds ids in namespace:path form and is locked while ids are added or copied. Sets
     * loaded at start are the ones the JSON read produced.
     */
    private final Map<UUID, Set<String>> playerBiomeIds = new HashMap<>(); // 存储生物群系ID字符串

    // 游戏内tick计数器
    private final Map<UUID, Integer> tickCounters = new HashMap<>();

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .create();

    /**
     * Null until loadPlayerData runs; savePlayerData returns early while it is null.
     */
    private File dataFile;

    // 静态实例，供客户端访问
    public static welcome_biome instance;

    public welcome_biome() {
        // The static getters read this field and return 0 or an empty set while it is null.
        instance = this;
        // Registering the instance lets its SubscribeEvent methods receive server, login and tick
        // events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        loadPlayerData(event.getServer());
    }

    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        savePlayerData();
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            UUID playerId = player.m_20148_();
            // Creates an empty set only for players without one, so sets loaded from the file are
            // kept.
            playerBiomeIds.computeIfAbsent(playerId, k -> new HashSet<>());
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            // 每60个tick检查一次生物群系（约3秒）
            // Each player counts their own END ticks.
            if (tickCounters.merge(player.m_20148_(), 1, Integer::sum) >= 60) {
                // Resetting to 0 once the merge returns 60 runs the check on every 60th END tick;
                // counts 1 to 59 do nothing.
                tickCounters.put(player.m_20148_(), 0);
                checkCurrentBiome(player);
            }
        }
    }

    /**
     * Only a newly seen biome triggers a save, and each save rewrites the whole file. Any
     * exception is swallowed, so a failed check simply waits for the next 60-tick round.
     */
    private void checkCurrentBiome(ServerPlayer player) {
        try {
            // Returns early when the level is null or its m_5776_ check holds, before any biome
            // lookup.
            if (player.m_9236_() == null || player.m_9236_().m_5776_()) return;

            // 获取玩家当前位置的生物群系
            Holder<Biome> biomeHolder = player.m_9236_().m_204166_(player.m_20183_());

            // A holder that fails the m_203633_ check is skipped, and so is one whose id lookup
            // returns null.
            if (!biomeHolder.m_203633_()) return;

            // 获取生物群系的真实ID
            String biomeId = getBiomeId(biomeHolder);
            if (biomeId == null) return;

            UUID playerId = player.m_20148_();
            // computeIfAbsent covers a player who ticks without a recorded login, so the set below
            // is never null.
            Set<String> biomeIds = playerBiomeIds.computeIfAbsent(playerId, k -> new HashSet<>());

            // 检查这个生物群系是否已经记录过
            if (!biomeIds.contains(biomeId)) {
                // 添加到集合
                synchronized (biomeIds) {
                    // The add is locked to match the copy in getPlayerBiomeIds. The welcome
                    // message runs after the add, so its count includes this biome; for example,
                    // the tenth id triggers the milestone.
                    biomeIds.add(biomeId);
                }

                // 发送欢迎消息
                sendWelcomeMessage(player);

                // 保存到文件
                savePlayerData();
            }

        } catch (Exception e) {
            // 静默处理错误
        }
    }

    // 获取生物群系ID
    private String getBiomeId(Holder<Biome> biomeHolder) {
        // Tries three lookups in turn: the holder's own key, then a scan over every registered
        // biome, then the registry's reverse lookup. The result is namespace:path, such as
        // minecraft:plains, or null when all three fail or throw.
        try {
            // 方法1：直接使用 Holder 的 ResourceKey
            if (biomeHolder.m_203543_().isPresent()) {
                return biomeHolder.m_203543_().get().m_135782_().toString();
            }

            // 方法2：通过遍历 ForgeRegistries.BIOMES 查找
            Biome targetBiome = biomeHolder.m_203334_();

            for (var entry : ForgeRegistries.BIOMES.getEntries()) {
                // Compares by reference, so only the exact registered Biome object matches.
                if (entry.getValue() == targetBiome) {
                    // 获取 ResourceKey
                    ResourceKey<Biome> key = entry.getKey();
                    return key.m_135782_().toString();
                }
            }

            // 方法3：获取资源位置
            ResourceLocation id = ForgeRegistries.BIOMES.getKey(targetBiome);
            if (id != null) {
                return id.toString();
            }

        } catch (Exception e) {
            // 获取ID失败
        }
        return null;
    }

    private void sendWelcomeMessage(ServerPlayer player) {
        UUID playerId = player.m_20148_();
        // When called from checkCurrentBiome, the id has just been added, so the set exists and
        // holds at least 1 id.
        Set<String> biomeIds = playerBiomeIds.get(playerId);

        if (biomeIds == null) return;

        int unlockedCount = biomeIds.size();

        // 播放音效
        player.m_9236_().m_6263_(
                null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11871_,
                player.m_5720_(),
                1.0F,
                1.0F
        );

        // 显示消息
        Component message = Component.m_237113_("§a§l恭喜！§r 你解锁了新的章节！");
        // Three chat lines go out in a fixed order, and only the last one carries the count.
        player.m_213846_(message);

        // 显示进度
        Component progressMessage = Component.m_237113_("§6进度解锁: §e恭喜解锁了新章节！");
        player.m_213846_(progressMessage);

        // 显示当前统计
        Component statsMessage = Component.m_237113_("§b已经解锁了§e " + unlockedCount + " §b个章节，继续探索发现更多精彩世界！");
        player.m_213846_(statsMessage);

        // 如果达到里程碑（每10个群系），播放额外的音效
        if (unlockedCount % 10 == 0) {
            // Milestones fall on every multiple of 10. At 50 and above the sound is f_12496_; at
            // 10 to 40 it is f_12275_. A null player leaves no one out, so the player hears them.
            Component milestoneMessage = Component.m_237113_("§6§l里程碑达成！§r §e已解锁" + unlockedCount + "个章节！");
            player.m_213846_(milestoneMessage);

            // 播放成就音效
            if (unlockedCount >= 50) {
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12496_, player.m_5720_(), 1.0F, 1.0F);
            } else {
                // 否则播放村民庆祝声
                player.m_9236_().m_6263_(
                        null,
                        player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12275_,
                        player.m_5720_(),
                        1.0F,
                        1.0F
                );
            }
        }
    }

    /**
     * Sets dataFile, which savePlayerData needs; until this runs, saves are skipped. The map is
     * emptied first, so each world starts from its own file.
     */
    private void loadPlayerData(MinecraftServer server) {
        playerBiomeIds.clear();
        try {
            File worldDirectory = server.m_129843_(LevelResource.f_78182_).toFile();
            // The data sits in welcome_biome_data/player_biomes.json inside the directory this
            // call resolves for the world.
            File modDataDir = new File(worldDirectory, "welcome_biome_data");

            if (!modDataDir.exists()) {
                modDataDir.mkdirs();
            }

            dataFile = new File(modDataDir, "player_biomes.json");

            if (dataFile.exists()) {
                // The TypeToken subclass keeps the generic Map<String, Set<String>> type, so Gson
                // builds string sets instead of raw lists.
                Type type = new TypeToken<Map<String, Set<String>>>(){}.getType();
                Map<String, Set<String>> stringMap;
                try (FileReader reader = new FileReader(dataFile)) {
                    // An empty file makes Gson return null. The loop below then throws into the
                    // outer catch, which clears the map and renames the file.
                    stringMap = GSON.fromJson(reader, type);
                }

                for (Map.Entry<String, Set<String>> entry : stringMap.entrySet()) {
                    try {
                        // An invalid UUID key drops only its own entry; the others still load.
                        UUID playerId = UUID.fromString(entry.getKey());
                        playerBiomeIds.put(playerId, entry.getValue());
                    } catch (IllegalArgumentException e) {
                        // 无效的UUID
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure leaves the map empty rather than half-loaded. The file is moved
            // aside to player_biomes.json.bad, so the next save does not write over it.
            playerBiomeIds.clear();
            if (dataFile != null) dataFile.renameTo(new File(dataFile.getPath() + ".bad"));
        }
    }

    private void savePlayerData() {
        try {
            // Before the first load there is no target file, so nothing is written.
            if (dataFile == null) return;

            Map<String, Set<String>> stringMap = new HashMap<>();
            for (Map.Entry<UUID, Set<String>> entry : playerBiomeIds.entrySet()) {
                stringMap.put(entry.getKey().toString(), entry.getValue());
            }

            // FileWriter truncates the file and the whole map is written each time. Only
            // IOException is caught, so other exceptions pass to the caller.
            try (FileWriter writer = new FileWriter(dataFile)) {
                GSON.toJson(stringMap, writer);
            }
        } catch (IOException e) {
            // 保存失败
        }
    }

    // 提供给客户端的方法
    public static int getPlayerUnlockedCount(UUID playerId) {
        if (instance != null) {
            // Reads the size without the set's lock, unlike getPlayerBiomeIds; an unknown player
            // counts as 0.
            Set<String> biomeIds = instance.playerBiomeIds.get(playerId);
            return biomeIds != null ? biomeIds.size() : 0;
        }
        return 0;
    }

    public static Set<String> getPlayerBiomeIds(UUID playerId) {
        if (instance != null) {
            Set<String> biomeIds = instance.playerBiomeIds.get(playerId);
            // A copy taken under the set's lock, as the screen reads it while the server thread adds.
            // The fallback empty set is new on each call.
            if (biomeIds != null) {
                synchronized (biomeIds) {
                    return new HashSet<>(biomeIds);
                }
            }
            return new HashSet<>();
        }
        return new HashSet<>();
    }

}
