/** Stand-in for Minecraft 1.20.1's PotionEntity (class_1686): a thrown splash potion; where it lands, its effects reach living entities within 4 blocks. */
package net.minecraft;

import java.util.List;
import org.jetbrains.annotations.Nullable;

public class class_1686 extends class_3857 {
    public class_1686(class_1299<? extends class_1686> type, class_1937 world) {
        super(type, world);
    }

    public class_1686(class_1937 world, class_1309 owner) {
        super(class_1299.POTION, owner, world);
    }

    @Override
    protected double gravity() { return 0.05; }

    /** Effects scale down with distance (full on the entity struck); instant health heals, instant damage hurts. */
    @Override
    protected void onLanded(@Nullable class_1297 hitEntity) {
        List<class_1293> effects = class_1844.getPotionEffects(getStack());
        List<class_1309> near = method_37908().method_8390(class_1309.class, method_5829().method_1009(4.0, 2.0, 4.0), class_1309::method_5805);
        for (class_1309 e : near) {
            double d = method_5858(e);
            if (d >= 16.0) continue;
            double scale = e == hitEntity ? 1.0 : 1.0 - Math.sqrt(d) / 4.0;
            for (class_1293 inst : effects) {
                class_1291 effect = inst.method_5579();
                if (effect == class_1294.INSTANT_HEALTH) {
                    e.method_6025((float) ((4 << inst.getAmplifier()) * scale));
                } else if (effect == class_1294.INSTANT_DAMAGE) {
                    e.method_5643(getDamageSources().magic(), (float) ((6 << inst.getAmplifier()) * scale));
                } else {
                    int duration = (int) (scale * inst.getDuration() + 0.5);
                    if (duration > 20) e.method_6092(new class_1293(effect, duration, inst.getAmplifier()));
                }
            }
        }
        super.onLanded(hitEntity);
    }
}
