package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft 1.20.1's ItemStack (class_1799): an item, a count and optional NBT (damage, name, enchantments...). */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    @Nullable private final class_1792 item;
    private int count;
    @Nullable private class_2487 nbt;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() {
        // A stack with count 0 or less still reports its item here; the game's getItem gives air
        // for any empty stack.
        return item == null || this == field_8037 ? class_1802.AIR : item;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.AIR || count <= 0;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != field_8037) this.count = count;
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    public int method_7914() {
        return method_7909().getMaxCount();
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        return class_3489.isIn(method_7909(), tag);
    }

    // ---- NBT ----

    @Nullable
    public class_2487 getNbt() {
        return nbt;
    }

    public boolean hasNbt() {
        // Unlike the game, an empty stack that still has tags reports true here.
        return nbt != null && !nbt.getKeys().isEmpty();
    }

    public class_2487 method_7948() {
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }

    public class_2487 getOrCreateSubNbt(String key) {
        class_2487 root = method_7948();
        if (!root.method_10573(key, 10)) root.method_10566(key, new class_2487());
        return root.getCompound(key);
    }

    // ---- durability (NBT "Damage", as the game keeps it) ----

    public boolean method_7963() {
        return !method_7960() && method_7909().getMaxDamage() > 0
                && (nbt == null || !nbt.method_10577("Unbreakable"));
    }

    public int method_7936() {
        return method_7909().getMaxDamage();
    }

    public int method_7919() {
        return nbt == null ? 0 : nbt.method_10550("Damage");
    }

    public void method_7974(int damage) {
        method_7948().method_10569("Damage", Math.max(0, damage));
    }

    // ---- name ----

    public class_2561 method_7964() {
        // display.Name holds plain text here, written by method_7977 from getString; the game
        // stores and parses a JSON text component, so formatting survives there but not here.
        if (hasCustomName()) return class_2561.method_43470(nbt.getCompound("display").method_10558("Name"));
        return method_7909().getName(this);
    }

    public class_1799 method_7977(@Nullable class_2561 name) {
        if (name == null) {
            if (nbt != null && nbt.method_10573("display", 10)) nbt.getCompound("display").remove("Name");
        } else {
            getOrCreateSubNbt("display").method_10582("Name", name.getString());
        }
        return this;
    }

    public boolean hasCustomName() {
        return nbt != null && nbt.method_10573("display", 10) && nbt.getCompound("display").method_10545("Name");
    }

    // ---- enchantments (NBT list "Enchantments" of {id, lvl}) ----

    static class_2487 enchantmentNbt(class_1887 enchantment, int level) {
        class_2487 e = new class_2487();
        e.method_10582("id", String.valueOf(class_7923.field_41176.method_10221(enchantment)));
        // lvl is saved as an int here; the game writes it as a short.
        e.method_10569("lvl", level);
        return e;
    }

    public void method_7978(class_1887 enchantment, int level) {
        class_2487 root = method_7948();
        class_2499 list = root.method_10573("Enchantments", 9) ? root.method_10554("Enchantments", 10) : new class_2499();
        list.add(enchantmentNbt(enchantment, level));
        root.method_10566("Enchantments", list);
    }

    public class_2499 getEnchantments() {
        return nbt != null && nbt.method_10573("Enchantments", 9) ? nbt.method_10554("Enchantments", 10) : new class_2499();
    }

    public boolean method_7942() {
        return getEnchantments().size() > 0;
    }

    /** Enchantments -> level, from the "Enchantments" list (or "StoredEnchantments" of an enchanted book). */
    public Map<class_1887, Integer> getEnchantmentMap() {
        class_2499 list = method_31574(class_1802.field_8598) ? class_1772.getEnchantmentNbt(this) : getEnchantments();
        Map<class_1887, Integer> out = new LinkedHashMap<>();
        class_1893.ensureLoaded();
        for (int i = 0; i < list.size(); i++) {
            class_2487 e = list.method_10602(i);
            class_1887 ench = class_7923.field_41176.method_10223(new class_2960(e.method_10558("id")));
            // Duplicate entries keep the highest level and levels are not clamped; the game's map
            // keeps the last entry's level, clamped to 0-255.
            if (ench != null) out.merge(ench, e.method_10550("lvl"), Math::max);
        }
        return out;
    }

    public int getEnchantmentLevel(class_1887 enchantment) {
        return getEnchantmentMap().getOrDefault(enchantment, 0);
    }

    // ---- copying, comparing, saving ----

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        if (nbt != null) copy.nbt = (class_2487) nbt.copy();
        return copy;
    }

    /** Same item and equal NBT: the two stacks can merge. */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        if (!a.method_31574(b.method_7909())) return false;
        if (a.method_7960() && b.method_7960()) return true;
        return Objects.equals(a.nbt, b.nbt);
    }

    public class_2487 method_7953(class_2487 out) {
        class_2960 id = class_7923.field_41178.method_10221(method_7909());
        out.method_10582("id", id == null ? "minecraft:air" : id.toString());
        out.method_10567("Count", (byte) method_7947());
        if (nbt != null) out.method_10566("tag", nbt.copy());
        return out;
    }

    public static class_1799 method_7915(class_2487 in) {
        if (!in.method_10545("id")) return field_8037;
        class_1802.ensureLoaded();
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(in.method_10558("id")));
        if (item == null || item == class_1802.AIR) return field_8037;
        class_1799 stack = new class_1799(item, in.method_10571("Count"));
        if (in.method_10573("tag", 10)) stack.nbt = (class_2487) in.getCompound("tag").copy();
        return stack;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
