/*
 * Registers the companion's spawn egg in the item registry as soon as this class loads, and
 * register() then adds it to a creative item group through a Fabric entries listener.
 */
package ru.ixlenia.item;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import ru.ixlenia.entity.ModEntities;

public final class ModItems {

    /**
     * Registration runs during static initialization and reads ModEntities.BONFIE at that moment,
     * so the entity class initializes first.
     */
    public static final class_1826 BONFIE_SPAWN_EGG = class_2378.method_10230(
            class_7923.field_41178,
            new class_2960("bonfie", "bonfie_spawn_egg"),
            new class_1826(ModEntities.BONFIE, 0xF7C6D9, 0xB5495B, new class_1792.class_1793()));

    private ModItems() {}

    public static void register() {
        // The lambda runs whenever that group's entries are built, not now.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205)
                .register(entries -> entries.method_45421(BONFIE_SPAWN_EGG));
    }
}
