/*
 * Checks the mod's start-up and its spawn egg against a HostFixture world. The first test builds a
 * fixture only for its start-up side effects. It then looks up the mod's ids in the registries,
 * the item group and the default attribute table. The second test spawns a Bonfie through the
 * fixture and ticks the host to see that she is still there.
 */
package ru.ixlenia;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import ru.ixlenia.dialogue.DialogueManager;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.ModEntities;
import ru.ixlenia.item.ModItems;

import static org.junit.jupiter.api.Assertions.*;

/** Jobs 1 and 2: the mod's start from fabric.mod.json, and a Bonfie from the spawn egg. */
class StartJobsTest {

    @Test
    void modStartRegistersEntityEggSoundsDialogueAndAttributes() {
        // The fixture is discarded: building it is what runs the mod's start, which fills the
        // registries read below.
        new HostFixture();
        // Each lookup must return the very object the mod holds, not merely an equal one.
        assertSame(ModEntities.BONFIE, class_7923.field_41177.method_10223(new class_2960("bonfie", "bonfie")));
        assertSame(ModItems.BONFIE_SPAWN_EGG, class_7923.field_41178.method_10223(new class_2960("bonfie", "bonfie_spawn_egg")));
        // The spawn egg must be among the display stacks of the group keyed
        // class_7706.field_40205.
        assertTrue(class_7706.getGroup(class_7706.field_40205).getDisplayStacks().stream()
                .anyMatch(s -> s.method_31574(ModItems.BONFIE_SPAWN_EGG)));
        // Each of these seven sound ids must resolve under the bonfie namespace, and the id serves
        // as the failure message.
        for (String s : new String[]{"entity.bonfie.hurt", "entity.bonfie.death", "entity.bonfie.talk",
                "entity.bonfie.giggle", "entity.bonfie.gift", "entity.bonfie.idle", "music.bonfie.song_1"})
            assertNotNull(class_7923.field_41172.method_10223(new class_2960("bonfie", s)), s);
        class_5132 attrs = FabricDefaultAttributeRegistry.get(ModEntities.BONFIE);
        assertEquals(200.0, attrs.getBaseValue(class_5134.field_23716));
        assertEquals(15.0, attrs.getBaseValue(class_5134.field_23724));
        assertEquals(15.0, attrs.getBaseValue(class_5134.field_23721));
        assertEquals(0.32, attrs.getBaseValue(class_5134.field_23719));
        assertNotNull(DialogueManager.getNode("greet_first_1"));
    }

    @Test
    void spawnEggBringsAnUntamedBonfieWithFullHealth() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.spawn();
        assertNotNull(b);
        assertFalse(b.method_6181());
        // Full health here is the 200 base value checked in the first test.
        assertEquals(200.0f, b.method_6032());
        f.host.tick(20);
        assertTrue(b.method_5805());
    }
}
