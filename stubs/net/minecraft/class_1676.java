/** Stand-in for Minecraft 1.20.1's ProjectileEntity (class_1676): a flying entity with an owner that lands on the ground or on a living entity. */
package net.minecraft;

import java.util.List;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public abstract class class_1676 extends class_1297 {
    @Nullable private UUID ownerUuid;
    @Nullable private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void setOwner(@Nullable class_1297 owner) {
        this.owner = owner;
        this.ownerUuid = owner == null ? null : owner.method_5667();
    }

    @Nullable
    public class_1297 getOwner() {
        if (owner == null && ownerUuid != null) owner = method_37908().getEntity(ownerUuid);
        return owner;
    }

    /** Launches along (x, y, z) at the given speed, spread a little by the divergence, and faces that way. */
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        double spread = 0.0075 * divergence;
        class_243 v = new class_243(x, y, z).method_1029().method_1031(random.nextGaussian() * spread,
                random.nextGaussian() * spread, random.nextGaussian() * spread).method_1021(speed);
        method_18799(v);
        method_36456((float) Math.toDegrees(Math.atan2(v.field_1352, v.field_1350)));
        method_36457((float) Math.toDegrees(Math.atan2(v.field_1351, v.method_37267())));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236 || isRemoved()) return;
        class_1297 owner = getOwner();
        List<class_1309> hit = method_37908().method_8390(class_1309.class, method_5829(), e -> e != owner && e.method_5805());
        if (!hit.isEmpty() || method_24828() || field_6012 > 1200) onLanded(hit.isEmpty() ? null : hit.get(0));
    }

    /** Called once where it lands (hitEntity is the living entity it struck, if any); removes it. */
    protected void onLanded(@Nullable class_1297 hitEntity) {
        discard();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        if (ownerUuid != null) nbt.putUuid("Owner", ownerUuid);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        ownerUuid = nbt.containsUuid("Owner") ? nbt.getUuid("Owner") : null;
    }
}
