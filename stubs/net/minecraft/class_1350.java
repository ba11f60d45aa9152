/** Stand-in for Minecraft 1.20.1's FollowOwnerGoal (class_1350): a tamed, standing mob walks to its owner beyond minDistance until within maxDistance, and teleports beside the owner from 12 blocks. */
package net.minecraft;

import java.util.EnumSet;
import org.jetbrains.annotations.Nullable;

public class class_1350 extends class_1352 {
    private static final double TELEPORT_DISTANCE = 12.0;

    private final class_1321 tameable;
    private final double speed;
    private final float minDistance;
    private final float maxDistance;
    private final boolean leavesAllowed;
    @Nullable private class_1309 owner;
    private int updateCountdownTicks;

    public class_1350(class_1321 tameable, double speed, float minDistance, float maxDistance, boolean leavesAllowed) {
        this.tameable = tameable;
        this.speed = speed;
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
        this.leavesAllowed = leavesAllowed;
        // Unlike Minecraft, this stub does not reject a mob whose navigation is neither ground nor
        // flying navigation.
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 owner = this.tameable.method_35057();
        if (owner == null || owner.method_7325() || !owner.method_5805()) return false;
        if (owner.method_37908() != this.tameable.method_37908()) return false;
        // Only sitting stops the start here; Minecraft also refuses while the mob is riding or
        // leashed.
        if (this.tameable.method_24345()) return false;
        if (this.tameable.method_5858(owner) < (double) (this.minDistance * this.minDistance)) return false;
        this.owner = owner;
        return true;
    }

    @Override
    public boolean method_6266() {
        if (this.owner == null || !this.owner.method_5805() || this.owner.method_37908() != this.tameable.method_37908()) return false;
        if (this.tameable.method_5942().method_6357() || this.tameable.method_24345()) return false;
        return this.tameable.method_5858(this.owner) > (double) (this.maxDistance * this.maxDistance);
    }

    @Override
    public void method_6269() {
        // Minecraft also lowers the mob's water path penalty to zero while following and restores
        // it on stop; this stub leaves it alone.
        this.updateCountdownTicks = 0;
    }

    @Override
    public void method_6270() {
        this.owner = null;
        this.tameable.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        if (this.owner == null) return;
        this.tameable.method_5988().method_35111(this.owner);
        if (--this.updateCountdownTicks > 0) return;
        this.updateCountdownTicks = 10;
        if (this.tameable.method_5858(this.owner) >= TELEPORT_DISTANCE * TELEPORT_DISTANCE) {
            tryTeleport();
        } else {
            this.tameable.method_5942().method_6335(this.owner, this.speed);
        }
    }

    private void tryTeleport() {
        class_2338 center = this.owner.method_24515();
        class_5819 random = this.tameable.method_6051();
        for (int i = 0; i < 10; i++) {
            int dx = random.method_43048(7) - 3;
            int dy = random.method_43048(3) - 1;
            int dz = random.method_43048(7) - 3;
            // Not right on top of the owner.
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) continue;
            class_2338 pos = center.method_10069(dx, dy, dz);
            if (canTeleportTo(pos)) {
                this.tameable.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                        this.tameable.method_36454(), this.tameable.method_36455());
                this.tameable.method_5942().method_6340();
                return;
            }
        }
    }

    /** Solid ground below (not leaves unless allowed) and room for the body. */
    private boolean canTeleportTo(class_2338 pos) {
        class_1937 world = this.tameable.method_37908();
        class_2338 below = pos.method_10074();
        if (!class_1408.solid(world, below.method_10263(), below.method_10264(), below.method_10260())) return false;
        if (!this.leavesAllowed && world.method_8320(below).method_26164(class_3481.field_15503)) return false;
        return !class_1408.solid(world, pos.method_10263(), pos.method_10264(), pos.method_10260())
                && !class_1408.solid(world, pos.method_10263(), pos.method_10264() + 1, pos.method_10260());
    }
}
