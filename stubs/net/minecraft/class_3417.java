/*
 * Each sound event is created and registered under its minecraft id when the class loads; only a
 * few of the game's many sounds exist here.
 */
package net.minecraft;

/** Stand-in for Minecraft 1.20.1's SoundEvents (class_3417): the game's sounds the mod and stand-in use, registered by id. */
public final class class_3417 {
    private class_3417() {}

    public static final class_3414 field_14559 = register("block.anvil.use");
    public static final class_3414 field_14741 = register("entity.cat.purr");
    public static final class_3414 field_14922 = register("entity.wolf.pant");
    public static final class_3414 field_14975 = register("entity.sheep.shear");
    public static final class_3414 field_14978 = register("block.brewing_stand.brew");
    public static final class_3414 field_15013 = register("item.firecharge.use");
    public static final class_3414 field_17265 = register("block.bell.use");
    public static final class_3414 field_17481 = register("item.book.page_turn");
    public static final class_3414 field_17710 = register("ui.stonecutter.take_result");
    public static final class_3414 field_19149 = register("entity.player.burp");
    public static final class_3414 field_20611 = register("block.beehive.shear");
    // Used by the stand-in itself.
    public static final class_3414 ENTITY_GENERIC_HURT = register("entity.generic.hurt");
    public static final class_3414 ENTITY_GENERIC_DEATH = register("entity.generic.death");
    public static final class_3414 ENTITY_PLAYER_HURT = register("entity.player.hurt");
    public static final class_3414 ENTITY_PLAYER_DEATH = register("entity.player.death");
    public static final class_3414 ENTITY_ITEM_PICKUP = register("entity.item.pickup");
    public static final class_3414 ENTITY_SPLASH_POTION_BREAK = register("entity.splash_potion.break");

    private static class_3414 register(String path) {
        class_2960 id = new class_2960("minecraft", path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
