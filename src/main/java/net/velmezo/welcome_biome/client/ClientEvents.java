/*
 * Opens the biome progress screen on the client when B and L are both held. Static flags track
 * whether each key is down and are updated on every key input event.
 */
package net.velmezo.welcome_biome.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "welcome_biome", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientEvents {

    private static boolean bPressed = false;
    private static boolean lPressed = false;

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        int key = event.getKey();

        // 按下或释放B键
        if (key == GLFW.GLFW_KEY_B) {
            // Any action other than release, that is a press or a repeat, counts as held.
            bPressed = event.getAction() != GLFW.GLFW_RELEASE;
        }

        // 按下或释放L键
        if (key == GLFW.GLFW_KEY_L) {
            lPressed = event.getAction() != GLFW.GLFW_RELEASE;
        }

        // 如果按下了B+L组合（任意顺序）
        if (bPressed && lPressed) {
            // 清除状态，避免重复打开
            bPressed = false;
            // Both flags are cleared even when no player exists, so one combination opens at most
            // one screen.
            lPressed = false;

            // 打开进度界面（仅在已进入世界时）
            if (Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().m_91152_(new BiomeProgressScreen());
            }
        }
    }
}
