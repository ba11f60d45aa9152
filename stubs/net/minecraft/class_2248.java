package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft 1.20.1's Block (class_2248): a block type with its properties, states, item and drops. */
public class class_2248 extends class_4970 implements class_1935 {
    private final LinkedHashMap<class_2769<?>, Comparable<?>> defaults = new LinkedHashMap<>();
    private final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states = new HashMap<>();

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
    }

    /** Called from subclass constructors: adds a property and its default value. */
    protected <T extends Comparable<T>> void addProperty(class_2769<T> property, T defaultValue) {
        defaults.put(property, defaultValue);
    }

    public class_2680 method_9564() {
        return stateOf(defaults);
    }

    synchronized class_2680 stateOf(Map<class_2769<?>, Comparable<?>> values) {
        Map<class_2769<?>, Comparable<?>> key = Collections.unmodifiableMap(new LinkedHashMap<>(values));
        return states.computeIfAbsent(key, k -> new class_2680(this, k));
    }

    @Override
    public class_1792 method_8389() {
        class_1802.ensureLoaded();
        return class_1792.BLOCK_ITEMS.getOrDefault(this, class_1802.AIR);
    }

    public class_5250 method_9518() {
        // Gives a literal English name built from the id, while Minecraft's Block gives a
        // translatable text from its translation key.
        return class_2561.method_43470(englishName(getId() == null ? "block" : getId().method_12832()));
    }

    public static class_2248 method_9503(class_1792 item) {
        return item instanceof class_1747 blockItem ? blockItem.getBlock() : class_2246.field_10124;
    }

    public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos,
            @Nullable class_2586 blockEntity, @Nullable class_1297 entity, class_1799 tool) {
        // Position, block entity and entity are ignored and drops come from the block's settings,
        // not loot tables, so there is no check for the right tool and no Fortune bonus, unlike
        // Minecraft.
        return state.method_26204().getDrops(state, world, tool);
    }

    /** What this state drops when broken with the given tool (may be empty). */
    protected List<class_1799> getDrops(class_2680 state, @Nullable class_3218 world, @Nullable class_1799 tool) {
        List<class_1799> out = new ArrayList<>();
        String dropId = settings.dropId;
        boolean self = dropId == null
                || settings.silkDropSelf && hasSilkTouch(tool)
                || settings.shearsDropSelf && tool != null && tool.method_31574(class_1802.field_8868);
        if (self) {
            class_1792 item = method_8389();
            if (item != class_1802.AIR) out.add(new class_1799(item));
        } else if (!dropId.isEmpty()) {
            class_1792 item = class_7923.field_41178.method_10223(new class_2960(dropId));
            int count = settings.dropMin + randomInt(world, settings.dropMax - settings.dropMin + 1);
            if (item != null && item != class_1802.AIR && count > 0) out.add(new class_1799(item, count));
        }
        return out;
    }

    protected static boolean hasSilkTouch(@Nullable class_1799 tool) {
        return tool != null && !tool.method_7960() && tool.getEnchantmentLevel(class_1893.SILK_TOUCH) > 0;
    }

    /** 0..bound-1 from the world's random (or a fresh one when there is no world). */
    protected static int randomInt(@Nullable class_3218 world, int bound) {
        if (bound <= 1) return 0;
        return world != null ? world.getRandom().method_43048(bound) : new java.util.Random().nextInt(bound);
    }

    public class_265 getCollisionShape(class_2680 state) {
        return settings.shape;
    }

    /** Whether the given face of this state is a full solid square (full cubes: every face). */
    public boolean isSideSolid(class_2680 state, class_2350 side) {
        return getCollisionShape(state).isFullCube();
    }

    @Nullable
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) {
        return settings.blockEntity == null ? null : settings.blockEntity.apply(pos, state);
    }

    @Nullable
    public class_2960 getId() {
        return class_7923.BLOCK.method_10221(this);
    }

    public static class_2248 byId(class_2960 id) {
        class_2246.ensureLoaded();
        class_2248 b = class_7923.BLOCK.method_10223(id);
        return b == null ? class_2246.field_10124 : b;
    }

    /** "deepslate_iron_ore" -> "Deepslate Iron Ore" (the game's English names follow the ids closely). */
    static String englishName(String path) {
        StringBuilder sb = new StringBuilder();
        for (String w : path.split("_")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            boolean small = sb.length() > 0 && (w.equals("of") || w.equals("the") || w.equals("on") || w.equals("a"));
            sb.append(small ? w : w.substring(0, 1).toUpperCase(Locale.ROOT) + w.substring(1));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "Block{" + getId() + "}";
    }
}
