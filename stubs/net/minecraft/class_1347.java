/** Stand-in for Minecraft 1.20.1's SwimGoal (class_1347): keeps its mob swimming up while it is in water. */
package net.minecraft;

import java.util.EnumSet;

public class class_1347 extends class_1352 {
    private final class_1308 mob;

    public class_1347(class_1308 mob) {
        this.mob = mob;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18407));
    }

    @Override
    public boolean method_6264() {
        return this.mob.method_5816();
    }

    @Override
    public void method_6268() {
        if (this.mob.method_6051().method_43057() < 0.8F) {
            class_243 v = this.mob.method_18798();
            this.mob.method_18799(new class_243(v.field_1352, Math.max(v.field_1351, 0.1), v.field_1350));
        }
    }
}
