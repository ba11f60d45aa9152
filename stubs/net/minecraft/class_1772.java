/*
 * Appends each enchantment to StoredEnchantments; unlike the game, it adds a duplicate entry
 * instead of raising a level already listed.
 */
package net.minecraft;

/** Stand-in for Minecraft 1.20.1's EnchantedBookItem (class_1772): a book holding stored enchantments (NBT "StoredEnchantments"). */
public class class_1772 extends class_1792 {
    public class_1772(class_1792.class_1793 settings) {
        super(settings);
    }

    public static class_1799 method_7808(class_1889 entry) {
        class_1799 book = new class_1799(class_1802.field_8598);
        addEnchantment(book, entry);
        return book;
    }

    public static void addEnchantment(class_1799 book, class_1889 entry) {
        class_2487 nbt = book.method_7948();
        class_2499 list = nbt.method_10573("StoredEnchantments", 9) ? nbt.method_10554("StoredEnchantments", 10) : new class_2499();
        list.add(class_1799.enchantmentNbt(entry.field_9093, entry.field_9094));
        nbt.method_10566("StoredEnchantments", list);
    }

    public static class_2499 getEnchantmentNbt(class_1799 book) {
        class_2487 nbt = book.getNbt();
        return nbt != null && nbt.method_10573("StoredEnchantments", 9) ? nbt.method_10554("StoredEnchantments", 10) : new class_2499();
    }
}
