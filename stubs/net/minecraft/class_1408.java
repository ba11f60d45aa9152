/** Stand-in for Minecraft 1.20.1's EntityNavigation (class_1408): walks its mob straight toward a point or an entity each tick (sliding along walls, one block up, down to the ground); idle on arrival or when stuck. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1408 {
    private static final int STUCK_LIMIT = 60;

    protected final class_1308 mob;
    @Nullable private class_1297 targetEntity;
    private double targetX, targetY, targetZ;
    private double speed;
    private boolean moving;
    private int stuckTicks;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    /**
     * Always returns true, unlike Minecraft, which searches for a path and returns false when none
     * is found; here nothing is planned and tick walks straight at the point.
     */
    public boolean method_6337(double x, double y, double z, double speed) {
        boolean same = this.moving && this.targetEntity == null
                && Math.abs(x - this.targetX) < 1 && Math.abs(z - this.targetZ) < 1;
        this.targetEntity = null;
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.speed = speed;
        this.moving = true;
        if (!same) this.stuckTicks = 0;
        return true;
    }

    /**
     * Likewise true for any living entity, with no path search as Minecraft does.
     */
    public boolean method_6335(class_1297 entity, double speed) {
        if (entity == null || !entity.method_5805()) return false;
        boolean same = this.moving && this.targetEntity == entity;
        this.targetEntity = entity;
        this.targetX = entity.method_23317();
        this.targetY = entity.method_23318();
        this.targetZ = entity.method_23321();
        this.speed = speed;
        this.moving = true;
        if (!same) this.stuckTicks = 0;
        return true;
    }

    public void method_6340() {
        this.moving = false;
        this.targetEntity = null;
        this.stuckTicks = 0;
    }

    public boolean method_6357() {
        return !this.moving;
    }

    @Nullable
    public class_2338 method_6355() {
        if (!this.moving) return null;
        return new class_2338((int) Math.floor(this.targetX), (int) Math.floor(this.targetY), (int) Math.floor(this.targetZ));
    }

    /** One step toward the target; the mob's tick calls this. */
    public void tick() {
        if (!this.moving) return;
        if (this.targetEntity != null) {
            if (!this.targetEntity.method_5805() || this.targetEntity.method_37908() != this.mob.method_37908()) {
                method_6340();
                return;
            }
            this.targetX = this.targetEntity.method_23317();
            this.targetY = this.targetEntity.method_23318();
            this.targetZ = this.targetEntity.method_23321();
        }
        double x = this.mob.method_23317(), y = this.mob.method_23318(), z = this.mob.method_23321();
        double dx = this.targetX - x, dz = this.targetZ - z;
        double dist = Math.sqrt(dx * dx + dz * dz);
        // An entity is reached within one block (so the mob stops beside it), a point almost exactly.
        double arrive = this.targetEntity != null ? 1.0 : 0.1;
        if (dist <= arrive) {
            method_6340();
            return;
        }
        double moveSpeed = this.mob.getAttributeValue(class_5134.field_23719);
        if (moveSpeed <= 0) moveSpeed = 0.25;
        double step = Math.min(dist, 0.3 * this.speed * moveSpeed / 0.25);
        if (this.targetEntity != null) step = Math.min(step, dist - 0.9);
        double sx = dx / dist * step, sz = dz / dist * step;

        class_1937 world = this.mob.method_37908();
        double[] to = tryMove(world, x, y, z, sx, sz);
        if (to == null) to = tryMove(world, x, y, z, sx, 0);
        if (to == null) to = tryMove(world, x, y, z, 0, sz);

        // The mob turns fully toward the target in one tick, where Minecraft's move control limits
        // how far it turns per tick.
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        this.mob.method_36456(yaw);
        this.mob.method_5636(yaw);
        this.mob.method_5847(yaw);
        if (to == null) {
            if (++this.stuckTicks >= STUCK_LIMIT) method_6340();
            return;
        }
        this.stuckTicks = 0;
        // Sets the position directly, with no velocity or collision, unlike Minecraft, which hands
        // each step to the mob's move control and physics.
        this.mob.method_23327(to[0], to[1], to[2]);
    }

    /** Where the mob stands after moving by (sx, sz), or null when a wall blocks it. */
    @Nullable
    private static double[] tryMove(class_1937 world, double x, double y, double z, double sx, double sz) {
        if (sx == 0 && sz == 0) return null;
        double nx = x + sx, nz = z + sz;
        int bx = (int) Math.floor(nx), bz = (int) Math.floor(nz);
        int feet = (int) Math.floor(y + 1.0E-4);
        double ny = y;
        if (solid(world, bx, feet, bz)) {
            // One block up, if there is room for the body above it.
            if (solid(world, bx, feet + 1, bz) || solid(world, bx, feet + 2, bz)) return null;
            ny = feet + 1;
        } else {
            if (solid(world, bx, feet + 1, bz)) return null;
            if (!water(world, bx, feet, bz)) {
                // Down onto the first solid block below, if there is one near.
                for (int yy = feet - 1; yy >= feet - 32; yy--) {
                    if (solid(world, bx, yy, bz)) {
                        ny = Math.min(y, yy + 1);
                        break;
                    }
                    if (water(world, bx, yy, bz)) break;
                }
            }
        }
        return new double[] { nx, ny, nz };
    }

    static boolean solid(class_1937 world, int x, int y, int z) {
        class_2338 pos = new class_2338(x, y, z);
        class_2680 state = world.method_8320(pos);
        return !state.method_26215() && !state.method_26220(world, pos).method_1110();
    }

    private static boolean water(class_1937 world, int x, int y, int z) {
        return world.method_8320(new class_2338(x, y, z)).method_27852(class_2246.field_10382);
    }
}
