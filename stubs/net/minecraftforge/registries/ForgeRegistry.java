// Stand-in for Forge's ForgeRegistry: values registered under their ids.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Keeps values in insertion order under their ids; getKey finds a value by identity with a linear
 * scan, else null.
 */
public class ForgeRegistry<V> {
    private final Map<ResourceKey<V>, V> entries = new LinkedHashMap<>();

    public Holder<V> register(ResourceLocation id, V value) {
        ResourceKey<V> key = new ResourceKey<>(id);
        entries.put(key, value);
        return new Holder<>(key, value);
    }

    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        return entries.entrySet();
    }

    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceKey<V>, V> entry : entries.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey().m_135782_();
            }
        }
        return null;
    }
}
