package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.20.1's Potion (class_1842): a named potion kind and the status effects it gives. */
public class class_1842 {
    /** One effect of the potion, by status effect id (resolved in Registries.STATUS_EFFECT when asked). */
    public record EffectSpec(String effectId, int duration, int amplifier) {
    }

    private final String baseName;
    private final List<EffectSpec> effects;

    public class_1842(String baseName, EffectSpec... effects) {
        this.baseName = baseName;
        this.effects = List.of(effects);
    }

    /** Fresh effect instances for this potion (effects unknown to the registry are left out). */
    public List<class_1293> getEffects() {
        List<class_1293> out = new ArrayList<>();
        for (EffectSpec spec : effects) {
            class_1291 effect = class_7923.STATUS_EFFECT.method_10223(new class_2960(spec.effectId()));
            if (effect != null) out.add(new class_1293(effect, spec.duration(), spec.amplifier()));
        }
        return out;
    }

    /** "Potion of Healing", "Splash Potion of Healing", "Water Bottle", "Awkward Potion"... */
    public String getDisplayName(String prefix) {
        switch (baseName) {
            case "water":
                return prefix + "Water Bottle";
            case "empty":
                return "Uncraftable " + prefix + "Potion";
            case "awkward":
            case "mundane":
            case "thick":
                return prefix + class_2248.englishName(baseName) + " Potion";
            default:
                return prefix + "Potion of " + class_2248.englishName(baseName);
        }
    }

    public class_2960 getId() {
        return class_7923.POTION.method_10221(this);
    }

    @Override
    public String toString() {
        return String.valueOf(getId());
    }
}
