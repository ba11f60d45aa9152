/** Stand-in for Minecraft 1.20.1's Entity (class_1297): position, rotation, velocity with simple gravity, tracked data, NBT, sounds and drops. */
package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final class_1299<?> type;
    protected class_1937 world;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    protected final class_5819 random = class_5819.create();
    protected final class_2945 field_6011;
    public int field_6012;
    public double prevX, prevY, prevZ;
    public float field_5982, field_6004;
    private double x, y, z;
    private float yaw, pitch, headYaw, bodyYaw;
    private class_243 velocity = class_243.field_1353;
    public boolean field_6037;
    private boolean noGravity, sneaking, invulnerable, removed;
    private int fireTicks;
    private class_4050 pose = class_4050.STANDING;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.field_6011 = new class_2945(this);
        this.method_5693();
    }

    protected void method_5693() {
    }

    public class_1299<?> getType() { return type; }
    public class_1937 method_37908() { return world; }
    public int method_5628() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID method_5667() { return uuid; }

    @Nullable
    public MinecraftServer method_5682() { return world == null ? null : world.getServer(); }

    public class_8109 getDamageSources() { return new class_8109(); }

    // ---- position and rotation
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.ofFloored(x, y, z); }
    public float getWidth() { return type.getDimensions().width; }
    public float getHeight() { return type.getDimensions().height; }
    public double method_23320() { return y + getHeight() * 0.85; }
    public double method_23323(double heightScale) { return y + getHeight() * heightScale; }

    public class_238 method_5829() {
        double w = getWidth() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + getHeight(), z + w);
    }

    public void method_23327(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_23327(x, y, z);
        prevX = x;
        prevY = y;
        prevZ = z;
        method_36456(yaw);
        method_36457(pitch);
        field_5982 = yaw;
        field_6004 = pitch;
    }

    public void teleport(double x, double y, double z) {
        method_5808(x, y, z, yaw, pitch);
    }

    /** Moves to another world: a player moves itself, any other entity is copied there through its NBT and this one is discarded. */
    public class_1297 moveTo(class_1937 dest, double x, double y, double z) {
        class_1297 moved = this;
        if (this instanceof class_1657) {
            world.removeEntity(this);
            this.world = dest;
        } else {
            moved = type.method_5883(dest);
            if (moved == null) return this;
            moved.readNbt(writeNbt(new class_2487()));
            discard();
        }
        moved.method_5808(x, y, z, yaw, pitch);
        dest.method_8649(moved);
        return moved;
    }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public void method_5847(float headYaw) { this.headYaw = headYaw; }
    public void method_5636(float bodyYaw) { this.bodyYaw = bodyYaw; }

    public class_243 method_5720() {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5707(class_243 pos) { return method_5649(pos.field_1352, pos.field_1351, pos.field_1350); }
    public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }

    // ---- flags
    public boolean method_5805() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void method_31472() { removed = true; }
    /** The contract's readable name for method_31472 (discard). */
    public void discard() { method_31472(); }
    public boolean method_5715() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_7325() { return false; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isInvulnerable() { return invulnerable; }
    public void setPose(class_4050 pose) { this.pose = pose; }
    public boolean isOnFire() { return fireTicks > 0; }
    public void setOnFireFor(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public void method_5646() { fireTicks = 0; }

    private boolean isSolid(class_2338 pos) {
        return !world.method_8320(pos).method_26220(world, pos).method_1110();
    }

    /**
     * Probes the block 0.05 below the feet on each call, while Minecraft's Entity.isOnGround
     * returns a flag that move sets from collisions.
     */
    public boolean method_24828() { return isSolid(class_2338.ofFloored(x, y - 0.05, z)); }

    /**
     * Tests only the block at the feet, while Minecraft's Entity.isTouchingWater reads a flag
     * updated from water across the whole bounding box.
     */
    public boolean method_5816() {
        return world.method_8320(method_24515()).method_27852(class_2246.field_10382);
    }

    public Iterable<class_1799> method_5661() { return List.of(); }

    // ---- combat, interaction, status
    public boolean method_5643(class_1282 source, float amount) { return false; }
    public class_1269 interact(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
    public void handleStatus(byte status) {}

    // ---- sounds and drops
    public void method_5783(class_3414 sound, float volume, float pitch) {
        // Plays with no silent check, unlike Minecraft's Entity.playSound, which skips silent
        // entities.
        world.method_43128(null, x, y, z, sound, class_3419.field_15254, volume, pitch);
    }

    @Nullable
    public class_1542 method_5775(class_1799 stack) {
        if (stack.method_7960() || world.field_9236) return null;
        class_1542 item = new class_1542(world, x, y, z, stack.method_7972());
        world.method_8649(item);
        return item;
    }

    // ---- tick
    protected double gravity() { return 0.08; }

    /** Base tick (age, previous values, fire), then the AI of mobs, then movement. */
    public void method_5773() {
        // Minecraft's Entity.tick runs only baseTick, but here every entity, not just living ones,
        // also gets the AI hook and the falling movement.
        baseTick();
        tickAi();
        travel();
    }

    protected void tickAi() {}

    protected void baseTick() {
        field_6012++;
        prevX = x;
        prevY = y;
        prevZ = z;
        field_5982 = yaw;
        field_6004 = pitch;
        // Burning only counts down here, while Minecraft's Entity.baseTick also deals fire damage
        // while the entity burns.
        if (fireTicks > 0) fireTicks--;
    }

    /** Applies the velocity, with gravity and drag, landing on the first solid block below. */
    protected void travel() {
        boolean water = method_5816();
        boolean ground = method_24828();
        double vx = velocity.field_1352, vy = velocity.field_1351, vz = velocity.field_1350;
        if (!noGravity && (!ground || vy > 0)) vy -= water ? 0.02 : gravity();
        double ny = y + vy;
        // Only falling is checked against blocks, in the one column at the new x and z, while
        // Minecraft's Entity.move also stops sideways and upward movement at collision boxes.
        if (vy < 0) {
            for (int b = (int) Math.floor(y) - 1; b >= (int) Math.floor(ny); b--) {
                if (isSolid(class_2338.ofFloored(x + vx, b, z + vz))) {
                    ny = b + 1;
                    vy = 0;
                    break;
                }
            }
        }
        method_23327(x + vx, ny, z + vz);
        double drag = water ? 0.8 : method_24828() ? 0.546 : 0.91;
        vx *= drag;
        vz *= drag;
        vy *= water ? 0.8 : 0.98;
        velocity = new class_243(Math.abs(vx) < 0.003 ? 0 : vx, Math.abs(vy) < 0.003 ? 0 : vy, Math.abs(vz) < 0.003 ? 0 : vz);
    }

    // ---- NBT
    public void method_5652(class_2487 nbt) {}
    public void method_5749(class_2487 nbt) {}

    /**
     * Writes X, Y, Z, Yaw and Pitch as separate keys and includes the id, while Minecraft's
     * Entity.writeNbt uses Pos and Rotation lists and leaves the id to saveNbt.
     */
    public class_2487 writeNbt(class_2487 nbt) {
        nbt.method_10582("id", String.valueOf(type.getId()));
        nbt.putDouble("X", x);
        nbt.putDouble("Y", y);
        nbt.putDouble("Z", z);
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        nbt.putUuid("UUID", uuid);
        nbt.method_10556("NoGravity", noGravity);
        nbt.method_10556("Invulnerable", invulnerable);
        method_5652(nbt);
        return nbt;
    }

    public void readNbt(class_2487 nbt) {
        method_5808(nbt.getDouble("X"), nbt.getDouble("Y"), nbt.getDouble("Z"), nbt.method_10583("Yaw"), nbt.method_10583("Pitch"));
        if (nbt.containsUuid("UUID")) uuid = nbt.getUuid("UUID");
        noGravity = nbt.method_10577("NoGravity");
        invulnerable = nbt.method_10577("Invulnerable");
        method_5749(nbt);
    }
}
