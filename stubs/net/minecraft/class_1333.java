/** Stand-in for Minecraft 1.20.1's LookControl (class_1333): turns its mob's head (and, standing still, its body) toward the point it was asked to look at this tick. */
package net.minecraft;

public class class_1333 {
    protected final class_1308 mob;
    private double x, y, z;
    private boolean active;

    public class_1333(class_1308 mob) {
        this.mob = mob;
    }

    public void method_20248(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.active = true;
    }

    public void method_35111(class_1297 entity) {
        method_20248(entity.method_23317(), entity.method_23320(), entity.method_23321());
    }

    public double getLookX() {
        return this.x;
    }

    public double getLookY() {
        return this.y;
    }

    public double getLookZ() {
        return this.z;
    }

    /** Applies this tick's look target; without one the head follows the body. */
    public void tick() {
        if (!this.active) {
            this.mob.method_5847(this.mob.method_36454());
            return;
        }
        this.active = false;
        double dx = this.x - this.mob.method_23317();
        double dy = this.y - this.mob.method_23320();
        double dz = this.z - this.mob.method_23321();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal < 1.0E-5 && Math.abs(dy) < 1.0E-5) return;
        this.mob.method_36457((float) -Math.toDegrees(Math.atan2(dy, horizontal)));
        // Straight up or down: the pitch alone changes.
        if (horizontal < 1.0E-5) return;
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        this.mob.method_5847(yaw);
        if (this.mob.method_5942().method_6357()) {
            this.mob.method_36456(yaw);
            this.mob.method_5636(yaw);
        }
    }
}
