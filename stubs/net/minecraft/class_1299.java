/** Stand-in for Minecraft 1.20.1's EntityType (class_1299): a factory, spawn group and size; the vanilla types the host and jobs spawn, registered by id. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static final class_1299<class_1548> field_6046 = register("creeper", class_1548::new, class_1311.MONSTER, 0.6F, 1.7F);
    public static final class_1299<class_1593> PHANTOM = register("phantom", class_1593::new, class_1311.MONSTER, 0.9F, 0.5F);
    public static final class_1299<class_1642> field_6051 = register("zombie", class_1642::new, class_1311.MONSTER, 0.6F, 1.95F);
    public static final class_1299<class_1613> SKELETON = register("skeleton", class_1613::new, class_1311.MONSTER, 0.6F, 1.99F);
    public static final class_1299<class_1428> field_6132 = register("chicken", class_1428::new, class_1311.field_6294, 0.4F, 0.7F);
    public static final class_1299<class_1430> field_6085 = register("cow", class_1430::new, class_1311.field_6294, 0.9F, 1.4F);
    public static final class_1299<class_1452> field_6093 = register("pig", class_1452::new, class_1311.field_6294, 0.9F, 0.9F);
    public static final class_1299<class_1472> field_6115 = register("sheep", class_1472::new, class_1311.field_6294, 0.9F, 1.3F);
    public static final class_1299<class_1493> field_6055 = register("wolf", class_1493::new, class_1311.field_6294, 0.6F, 0.85F);
    public static final class_1299<class_1451> field_16281 = register("cat", class_1451::new, class_1311.field_6294, 0.6F, 0.7F);
    public static final class_1299<class_1531> field_6131 = register("armor_stand", class_1531::new, class_1311.MISC, 0.5F, 1.975F);
    public static final class_1299<class_1534> PAINTING = register("painting", class_1534::new, class_1311.MISC, 0.5F, 0.5F);
    public static final class_1299<class_1542> field_6052 = register("item", class_1542::new, class_1311.MISC, 0.25F, 0.25F);
    public static final class_1299<class_1686> POTION = register("potion", class_1686::new, class_1311.MISC, 0.25F, 0.25F);
    public static final class_1299<class_1657> PLAYER = register("player", (type, world) -> null, class_1311.MISC, 0.6F, 1.8F);

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;

    /**
     * Holds only the factory, spawn group and size, while Minecraft's EntityType also carries
     * flags such as saving, summoning and fire immunity, and tracking ranges.
     */
    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_4049<T> factory, class_1311 group, float width, float height) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960(id),
                new class_1299<>(factory, group, class_4048.method_18385(width, height)));
    }

    /**
     * Calls the factory with no feature-flag check, while Minecraft's EntityType.create returns
     * null when the type is not enabled in the world.
     */
    @Nullable
    public T method_5883(class_1937 world) { return factory.create(this, world); }

    public class_4048 getDimensions() { return dimensions; }
    public class_2960 getId() { return class_7923.field_41177.method_10221(this); }

    /** Creates the entity an NBT compound names by its "id" and loads it; null for an unknown id. */
    @Nullable
    public static class_1297 loadEntity(class_2487 nbt, class_1937 world) {
        class_2960 id = new class_2960(nbt.method_10558("id"));
        class_1297 entity = class_7923.field_41177.containsId(id) ? class_7923.field_41177.method_10223(id).method_5883(world) : null;
        if (entity != null) entity.readNbt(nbt);
        return entity;
    }

    @Override
    @SuppressWarnings("unchecked")
    @Nullable
    public T downcast(class_1297 entity) { return entity != null && entity.getType() == this ? (T) entity : null; }

    @Override
    public Class<? extends class_1297> getBaseClass() { return class_1297.class; }

    @Override
    public String toString() { return String.valueOf(getId()); }
}
