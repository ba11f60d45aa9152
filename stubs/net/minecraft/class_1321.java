/** Stand-in for Minecraft 1.20.1's TameableEntity (class_1321): an animal with an owner's UUID, a tamed flag, sitting and a tracked sitting pose. */
package net.minecraft;

import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public abstract class class_1321 extends class_1429 implements class_6025 {
    private static final class_2940<Byte> TAMEABLE_FLAGS = class_2945.method_12791(class_1321.class, class_2943.field_13319);
    private static final byte SITTING_POSE = 1, TAMED = 4;

    @Nullable private UUID ownerUuid;
    private boolean sitting;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        field_6011.method_12784(TAMEABLE_FLAGS, (byte) 0);
    }

    private boolean flag(byte bit) { return (field_6011.method_12789(TAMEABLE_FLAGS) & bit) != 0; }

    private void setFlag(byte bit, boolean on) {
        byte flags = field_6011.method_12789(TAMEABLE_FLAGS);
        field_6011.method_12778(TAMEABLE_FLAGS, (byte) (on ? flags | bit : flags & ~bit));
    }

    public boolean method_6181() { return flag(TAMED); }
    public void method_6173(boolean tamed) { setFlag(TAMED, tamed); }
    public boolean method_6172() { return flag(SITTING_POSE); }
    public void method_6179(boolean inSittingPose) { setFlag(SITTING_POSE, inSittingPose); }
    public boolean method_24345() { return sitting; }
    public void method_24346(boolean sitting) { this.sitting = sitting; }

    @Override
    @Nullable
    public UUID getOwnerUuid() { return ownerUuid; }

    public void setOwnerUuid(@Nullable UUID uuid) { this.ownerUuid = uuid; }

    public void method_6170(class_1657 player) {
        method_6173(true);
        setOwnerUuid(player.method_5667());
    }

    public boolean method_6171(class_1309 entity) {
        return entity != null && ownerUuid != null && ownerUuid.equals(entity.method_5667());
    }

    /** The owner: the server's player with the owner's UUID, else a living entity in this world with it. */
    @Override
    @Nullable
    public class_1309 method_35057() {
        if (ownerUuid == null) return null;
        MinecraftServer server = method_5682();
        // Minecraft looks only among the players of this mob's world; this stub also takes a
        // player in another world of the server, then any living entity here with that UUID.
        class_1309 player = server == null ? null : server.method_3760().getPlayer(ownerUuid);
        if (player != null) return player;
        List<class_1309> found = method_37908().method_8390(class_1309.class,
                new class_238(-3.0E7, -2048, -3.0E7, 3.0E7, 2048, 3.0E7), e -> ownerUuid.equals(e.method_5667()));
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public class_1924 method_48926() { return method_37908(); }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (ownerUuid != null) nbt.putUuid("Owner", ownerUuid);
        nbt.method_10556("Sitting", sitting);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // A missing Owner UUID here clears the owner and the tamed flag; Minecraft leaves both as
        // they were.
        ownerUuid = nbt.containsUuid("Owner") ? nbt.getUuid("Owner") : null;
        method_6173(ownerUuid != null);
        sitting = nbt.method_10577("Sitting");
        method_6179(sitting);
    }
}
