/** Stand-in for Minecraft 1.20.1's LookAtEntityGoal (class_1361): now and then looks at the nearest entity of a class within range for two to four seconds. */
package net.minecraft;

import java.util.EnumSet;
import java.util.List;
import org.jetbrains.annotations.Nullable;

public class class_1361 extends class_1352 {
    protected final class_1308 mob;
    protected final Class<? extends class_1309> targetType;
    protected final float range;
    protected final float chance;
    @Nullable protected class_1297 target;
    private int lookTime;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this.mob = mob;
        this.targetType = targetType;
        this.range = range;
        this.chance = 0.02F;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (this.mob.method_6051().method_43057() >= this.chance) return false;
        if (this.mob.method_5968() != null) {
            this.target = this.mob.method_5968();
            return true;
        }
        if (this.targetType == class_1657.class) {
            this.target = this.mob.method_37908().method_18460(this.mob, this.range);
        } else {
            // The nearest match needs no line of sight here, while Minecraft's search also asks
            // that the mob can see it.
            class_238 box = this.mob.method_5829().method_1009(this.range, 3.0, this.range);
            List<? extends class_1309> found = this.mob.method_37908().method_8390(this.targetType, box, e -> e != this.mob);
            class_1297 best = null;
            double bestDist = (double) this.range * this.range;
            for (class_1309 e : found) {
                double d = this.mob.method_5858(e);
                if (d <= bestDist) {
                    bestDist = d;
                    best = e;
                }
            }
            this.target = best;
        }
        return this.target != null;
    }

    @Override
    public boolean method_6266() {
        if (this.target == null || !this.target.method_5805()) return false;
        if (this.mob.method_5858(this.target) > (double) (this.range * this.range)) return false;
        return this.lookTime > 0;
    }

    @Override
    public void method_6269() {
        this.lookTime = 40 + this.mob.method_6051().method_43048(40);
    }

    @Override
    public void method_6270() {
        this.target = null;
    }

    @Override
    public void method_6268() {
        if (this.target != null && this.target.method_5805()) {
            this.mob.method_5988().method_35111(this.target);
        }
        this.lookTime--;
    }
}
