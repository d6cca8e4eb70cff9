// Stand-in for the game's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11871_ = new SoundEvent("f_11871_");
    public static final SoundEvent f_12275_ = new SoundEvent("f_12275_");
    public static final SoundEvent f_12496_ = new SoundEvent("f_12496_");
}
