/** Stand-in for Minecraft 1.20.1's MobEntity (class_1308): goal and target selectors, navigation, look control, target and interaction. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected class_1408 field_6189;
    protected class_1333 lookControl;
    @Nullable private class_1309 target;
    private boolean attacking;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.field_6189 = new class_1408(this);
        this.lookControl = new class_1333(this);
        if (world != null && !world.field_9236) method_5959();
    }

    /** Max health 20, follow range 16, no knockback resistance, speed 0.25, attack damage 2, no armor. */
    public static class_5132.class_5133 method_26828() {
        // Unlike Minecraft's MobEntity.createMobAttributes, this builder sets attack damage and a
        // base speed of 0.25, and it leaves out armor toughness and attack knockback.
        return new class_5132.class_5133()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23717, 16.0)
                .method_26868(class_5134.field_23718, 0.0)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23721, 2.0)
                .method_26868(class_5134.field_23724, 0.0);
    }

    protected void method_5959() {}

    public class_1408 method_5942() { return field_6189; }
    public class_1333 method_5988() { return lookControl; }
    public class_1355 getGoalSelector() { return field_6201; }

    @Nullable public class_1309 method_5968() { return target; }
    public void method_5980(@Nullable class_1309 target) { this.target = target; }
    public void method_19540(boolean attacking) { this.attacking = attacking; }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    @Override
    public class_1269 interact(class_1657 player, class_1268 hand) {
        return method_5805() ? method_5992(player, hand) : class_1269.field_5811;
    }

    /** Runs the AI on the server: target selector, goal selector, navigation, look control. */
    @Override
    protected void tickAi() {
        if (method_37908().field_9236 || !method_5805()) return;
        // Both selectors tick fully on every tick, with no move or jump control, while Minecraft's
        // MobEntity runs full selector ticks only every other tick.
        field_6185.tick();
        field_6201.tick();
        field_6189.tick();
        lookControl.tick();
    }
}
