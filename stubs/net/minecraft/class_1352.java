/** Stand-in for Minecraft 1.20.1's Goal (class_1352): one AI behaviour a GoalSelector starts, ticks and stops by the controls it holds. */
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
    /** Goal$Control: what a running goal holds exclusively (movement, looking, jumping, targeting). */
    public enum class_4134 { field_18405, field_18406, field_18407, field_18408 }

    private final EnumSet<class_4134> controls = EnumSet.noneOf(class_4134.class);

    public abstract boolean method_6264();

    public boolean method_6266() {
        return this.method_6264();
    }

    public boolean canStop() {
        return true;
    }

    public void method_6269() {
    }

    public void method_6270() {
    }

    public void method_6268() {
    }

    public void method_6265(EnumSet<class_4134> controls) {
        this.controls.clear();
        this.controls.addAll(controls);
    }

    public EnumSet<class_4134> getControls() {
        return this.controls;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }
}
