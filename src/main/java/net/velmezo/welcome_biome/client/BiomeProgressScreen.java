/*
 * Shows one player's biome exploration progress on a screen. The constructor reads the unlocked
 * count once from welcome_biome's static accessor. The init method places a milestone button at
 * the top, a back button at the bottom and a scrolling list between them, then fills the list from
 * a copy of the player's biome id set. The render method draws the title and statistics text from
 * that count, then the buttons, then the list, whose rows turn each id into a readable name.
 */
package net.velmezo.welcome_biome.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.velmezo.welcome_biome.welcome_biome;

public class BiomeProgressScreen extends Screen {
    private BiomeList biomeList;
    private Button milestoneButton;
    private Button backButton;
    private int unlockedCount;

    public BiomeProgressScreen() {
        super(Component.m_237113_("章节进度"));

        // 获取玩家数据
        UUID playerId = Minecraft.m_91087_().f_91074_.m_20148_();
        // Read once per screen instance, so every count and milestone label shows the value from
        // when the screen was built, not biomes unlocked while it stays open.
        unlockedCount = welcome_biome.getPlayerUnlockedCount(playerId);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // 里程碑按钮 - 缩小宽度，放置在顶部
        int milestoneCount = unlockedCount / 10;
        // Integer division counts only full tens: 23 unlocked biomes give 2 milestones, and 9 give
        // 0.
        this.milestoneButton = Button.m_253074_(
                Component.m_237113_("查看里程碑 (" + milestoneCount + "个)"),
                button -> showMilestones()
        ).m_252987_(
                this.f_96543_ / 2 - 100,  // 居中，宽度200
                30,
                200, 20
        ).m_253136_();
        // Registered with the same call as the back button; the super call in the render method
        // then draws both.
        this.m_142416_(milestoneButton);

        // 返回按钮 - 放置在底部
        this.backButton = Button.m_253074_(
                Component.m_237113_("返回"),
                button -> this.m_7379_()
        ).m_252987_(
                this.f_96543_ / 2 - 100,
                this.f_96544_ - 30,  // 底部
                200, 20
        ).m_253136_();
        this.m_142416_(backButton);

        // 创建生物群系列表 - 放在标题下方
        this.biomeList = new BiomeList(
                this.f_96541_,
                this.f_96543_ - 40,  // 宽度
                this.f_96544_ - 230,  // 高度
                130,  // 从统计信息下方开始
                this.f_96544_ - 60   // 底部留出按钮位置
        );
        // The list runs from y 130 to height minus 60, so on a 480-high screen it spans 130 to 420
        // and the back button sits at 450. Its width is the screen width minus 40, so a left edge
        // of 20 leaves 20 pixels on each side.
        this.biomeList.m_93507_(20);  // 左右留出边距
        // The list is registered with a different call than the buttons and is drawn explicitly at
        // the end of the render method.
        this.m_7787_(this.biomeList);

        // 加载生物群系数据
        loadBiomeData();
    }

    /**
     * Fills biomeList, so it must run after the list is created in the init method. replaceEntries
     * clears the list first, so a repeated call does not duplicate rows.
     */
    private void loadBiomeData() {
        UUID playerId = Minecraft.m_91087_().f_91074_.m_20148_();
        // A fresh copy, so iterating it cannot clash with the server thread adding ids. It is a
        // HashSet, so rows come in no set order, and an unknown player gives an empty list.
        Set<String> biomeIds = welcome_biome.getPlayerBiomeIds(playerId);

        List<BiomeListEntry> entries = new ArrayList<>();
        for (String biomeId : biomeIds) {
            entries.add(new BiomeListEntry(biomeId, this.biomeList));
        }

        biomeList.replaceEntries(entries);
    }

    /**
     * Sends the local player a chat line with the count captured at construction, matching the
     * button label; the screen stays open.
     */
    private void showMilestones() {
        int milestoneCount = unlockedCount / 10;
        Component message = Component.m_237113_("§6已达成 " + milestoneCount + " 个里程碑！");
        Minecraft.m_91087_().f_91074_.m_213846_(message);
    }

    /**
     * Draws the background, four centred text lines at y 10, 60, 75 and 90, and a left-aligned
     * label at 110, then the buttons through super, then the list last so it sits on top. The next
     * milestone rounds up to the following multiple of ten: 23 gives (2 + 1) * 10 = 30, and
     * exactly 30 gives 40.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // 渲染背景
        this.m_280273_(guiGraphics);

        // 渲染标题
        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237113_("§6§l章节进度"),
                this.f_96543_ / 2,
                10,
                0xFFFFFF
        );

        // 渲染进度统计
        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237113_("§b已解锁章节: §e" + unlockedCount + "个"),
                this.f_96543_ / 2,
                60,
                0xFFFFFF
        );

        // 渲染里程碑统计
        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237113_("§b里程碑: §e" + (unlockedCount / 10) + "个"),
                this.f_96543_ / 2,
                75,
                0xFFFFFF
        );

        // 渲染下一个里程碑
        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237113_("§b下一里程碑: §e" + ((unlockedCount / 10 + 1) * 10) + "章节"),
                this.f_96543_ / 2,
                90,
                0xFFFFFF
        );

        // 渲染"已解锁的生物群系"标签（在生物群系列表上方）
        guiGraphics.m_280430_(
                this.f_96547_,
                Component.m_237113_("§6已解锁的生物群系 (" + unlockedCount + "个):"),
                20,
                110,  // 在列表上方
                0xFFFFFF
        );

        // 渲染所有小部件（按钮等）
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // 渲染生物群系列表
        this.biomeList.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    // 生物群系列表
    class BiomeList extends ObjectSelectionList<BiomeListEntry> {
        public BiomeList(Minecraft minecraft, int width, int height, int y0, int y1) {
            // The last argument, 20, is each row's height; each row draws its text 5 pixels inside
            // it.
            super(minecraft, width, height, y0, y1, 20);
        }

        // 替换所有条目的方法
        public void replaceEntries(List<BiomeListEntry> entries) {
            // Clearing before adding keeps the list equal to the given entries, in their order,
            // with nothing left from an earlier load.
            this.m_93516_();
            for (BiomeListEntry entry : entries) {
                this.m_7085_(entry);
            }
        }
    }

    // 列表条目
    class BiomeListEntry extends ObjectSelectionList.Entry<BiomeListEntry> {
        private final String biomeId;
        private final BiomeList list;

        public BiomeListEntry(String biomeId, BiomeList list) {
            this.biomeId = biomeId;
            this.list = list;
        }

        @Override
        public Component m_142172_() {
            // Returns the raw id, unlike the drawn row, which shows the formatted name.
            return Component.m_237113_(biomeId);
        }

        @Override
        public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean isMouseOver, float partialTick) {

            // 渲染生物群系名称
            String displayName = formatBiomeName(biomeId);
            guiGraphics.m_280430_(
                    BiomeProgressScreen.this.f_96547_,
                    Component.m_237113_("§7• §f" + displayName),
                    left + 5,
                    top + 5,
                    0xFFFFFF
            );
        }

        /**
         * Picks a name from the id's path alone, so the same path under any namespace gets the
         * same name; for example, any id whose path is forest shows as 森林.
         */
        private String formatBiomeName(String biomeId) {
            try {
                ResourceLocation location = ResourceLocation.m_135820_(biomeId);
                // A null parse result falls back to the unchanged id string.
                if (location == null) return biomeId;

                String path = location.m_135815_();

                // 常见生物群系名称映射
                switch (path) {
                    case "plains": return "平原";
                    case "forest": return "森林";
                    case "birch_forest": return "桦木森林";
                    case "dark_forest": return "黑森林";
                    case "flower_forest": return "繁花森林";
                    case "desert": return "沙漠";
                    case "jungle": return "丛林";
                    case "bamboo_jungle": return "竹林";
                    case "ocean": return "海洋";
                    case "deep_ocean": return "深海";
                    case "river": return "河流";
                    case "beach": return "海滩";
                    case "stone_shore": return "石岸";
                    case "mountains": return "山地";
                    case "wooded_mountains": return "繁茂的山地";
                    case "swamp": return "沼泽";
                    case "savanna": return "热带草原";
                    case "savanna_plateau": return "热带高原";
                    case "taiga": return "针叶林";
                    case "snowy_taiga": return "积雪的针叶林";
                    case "snowy_tundra": return "积雪的冻原";
                    case "ice_spikes": return "冰刺之地";
                    case "mushroom_fields": return "蘑菇岛";
                    case "badlands": return "恶地";
                    case "eroded_badlands": return "风蚀恶地";
                    case "wooded_badlands": return "繁茂的恶地";
                    case "nether_wastes": return "下界荒原";
                    case "soul_sand_valley": return "灵魂沙峡谷";
                    case "crimson_forest": return "绯红森林";
                    case "warped_forest": return "诡异森林";
                    case "basalt_deltas": return "玄武岩三角洲";
                    case "end_highlands": return "末地高地";
                    case "end_midlands": return "末地中部岛屿";
                    case "end_barrens": return "末地荒岛";
                    case "small_end_islands": return "末地小岛屿";
                    case "meadow": return "草甸";
                    case "old_growth_birch_forest": return "原始白桦树林";
                    case "lukewarm_ocean": return "暖水海洋";
                    case "sparse_jungle": return "稀疏丛林";
                    default:
                        // 首字母大写并替换下划线为空格
                        String[] words = path.split("_");
                        // Unknown paths become title-cased words: mymod:crystal__caves splits into
                        // crystal, an empty piece and caves. The empty piece is skipped, and trim
                        // drops the trailing space, giving Crystal Caves.
                        StringBuilder result = new StringBuilder();
                        for (String word : words) {
                            if (!word.isEmpty()) {
                                result.append(Character.toUpperCase(word.charAt(0)))
                                        .append(word.substring(1))
                                        .append(" ");
                            }
                        }
                        return result.toString().trim();
                }
            } catch (Exception e) {
                // Any failure while parsing or formatting shows the raw id, so the row is still
                // drawn.
                return biomeId;
            }
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Returning false reports the click as not handled by the row.
            return false;
        }
    }
}
