// Stand-in for Forge's Mod annotation: marks the mod's main class and its event subscribers.
package net.minecraftforge.fml.common;

import net.minecraftforge.api.distmarker.Dist;

public @interface Mod {
    String value();

    @interface EventBusSubscriber {
        String modid();

        Bus bus();

        Dist value();

        enum Bus { FORGE, MOD }
    }
}
