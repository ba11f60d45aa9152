/*
 * Checks Bonfie's help services and item conversions by sending HELP_ACTION or CONVERT packets
 * with a row number, as the help screen does, then reading the chat lines that came back and the
 * player's health, effects, inventory, open screen and the item entities on the ground. help and
 * convert both note the chat size before sending and return only the new lines joined by newlines,
 * so an empty string means the request was turned down without a word. Services are rows 0 to 8
 * and recipes 0 to 4; row 9 and recipe 5 have no entry. Cooldowns are run down with bare server
 * ticks.
 */
package ru.ixlenia;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.help.PortableCraftingScreenHandler;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;
import static ru.ixlenia.network.BonfieNetworking.*;

/** Jobs 23 and 24: her help services and the conversions, as the help screen's rows send them. */
class HelpJobsTest {

    /** Sends the row and returns the chat lines it brought. */
    static String help(HostFixture f, BonfieEntity b, int action) {
        // The chat size is taken before sending, so subList picks up only the lines this request
        // produced.
        int n = f.chat().size();
        f.send(HELP_ACTION, b, buf -> buf.writeByte(action));
        return String.join("\n", f.chat().subList(n, f.chat().size()));
    }

    static String convert(HostFixture f, BonfieEntity b, int recipe) {
        int n = f.chat().size();
        f.send(CONVERT, b, buf -> buf.writeByte(recipe));
        return String.join("\n", f.chat().subList(n, f.chat().size()));
    }

    /** Stacks of the item in the player's inventory, summed; dropped ones near the player are counted with dropped. */
    static int count(HostFixture f, class_1792 item) {
        class_1661 inv = f.player.method_31548();
        int n = 0;
        for (int i = 0; i < inv.method_5439(); i++) if (inv.method_5438(i).method_31574(item)) n += inv.method_5438(i).method_7947();
        return n;
    }

    /**
     * Returns the first matching stack itself, or null when there is none, so callers can read its
     * name and NBT.
     */
    static class_1799 find(HostFixture f, class_1792 item) {
        class_1661 inv = f.player.method_31548();
        for (int i = 0; i < inv.method_5439(); i++) if (inv.method_5438(i).method_31574(item)) return inv.method_5438(i);
        return null;
    }

    /**
     * The first active effect of that type on the player, or null; tests use null to show an
     * effect was removed.
     */
    static class_1293 effect(HostFixture f, net.minecraft.class_1291 type) {
        return f.player.method_6026().stream().filter(e -> e.method_5579() == type).findFirst().orElse(null);
    }

    /**
     * Sums matching item entities anywhere in the overworld, not only those near the player.
     */
    static int dropped(HostFixture f, class_1792 item) {
        int n = 0;
        for (class_1297 e : f.host.getOverworld().method_27909())
            if (e instanceof class_1542 it && it.method_6983().method_31574(item)) n += it.method_6983().method_7947();
        return n;
    }

    @Test
    void helpServicesEachGiveTheirResult() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // Durations above 2390 ticks leave room for the few ticks between her giving the effects
        // and the test reading them.
        help(f, b, 2); // buff
        assertEquals(1, effect(f, class_1294.field_5898).getAmplifier());
        for (var e : new net.minecraft.class_1291[]{class_1294.field_5907, class_1294.field_5923, class_1294.field_5918})
            assertTrue(effect(f, e).getDuration() > 2390);

        // Sets up for row 3: 12 health, low food, fire and two effects; afterward health equals
        // method_6063, food is 20, the fire is out, field_5909 is gone and field_5904 stays, so
        // heal removes only some effects.
        f.player.method_6033(12f);
        f.player.method_7344().method_7580(3);
        f.player.setOnFireFor(5);
        f.player.method_6092(new class_1293(class_1294.field_5909, 600));
        f.player.method_6092(new class_1293(class_1294.field_5904, 600));
        help(f, b, 3); // heal
        assertEquals(f.player.method_6063(), f.player.method_6032());
        assertEquals(20, f.player.method_7344().getFoodLevel());
        assertFalse(f.player.isOnFire());
        assertNull(effect(f, class_1294.field_5909));
        assertNotNull(effect(f, class_1294.field_5904));

        help(f, b, 4); // portable crafting table: stays open wherever the player goes
        assertInstanceOf(PortableCraftingScreenHandler.class, f.player.currentScreenHandler);
        // 20 blocks away after a tick, the handler is still the portable one, so the screen is not
        // closed by distance from her.
        f.host.teleport(20.5, 64, 20.5);
        f.host.tick(1);
        assertInstanceOf(PortableCraftingScreenHandler.class, f.player.currentScreenHandler);
        f.player.closeHandledScreen();
        f.host.teleport(0.5, 64, 0.5);

        // Home is set at the player's spot 0.5,64,0.5, so the compass below must point to X 0 and
        // Y 64.
        f.send(SET_HOME, b);
        // The hand holds apples, so the map and compass go to other slots; find searches every
        // slot.
        f.host.hold("minecraft:apple", 3);
        help(f, b, 5); // map
        assertEquals("Карта: plains", find(f, class_1802.field_8204).method_7964().getString());
        help(f, b, 6); // compass home
        class_2487 nbt = find(f, class_1802.field_8251).method_7948();
        assertEquals("minecraft:overworld", nbt.method_10558("LodestoneDimension"));
        assertEquals(0, nbt.getCompound("LodestonePos").method_10550("X"));
        assertEquals(64, nbt.getCompound("LodestonePos").method_10550("Y"));
        help(f, b, 7); // campfire beside her
        class_2338 at = b.method_24515();
        int fires = 0;
        // Checks her block and its four neighbours: exactly one campfire, and not on her own
        // block.
        for (class_2338 p : new class_2338[]{at, at.method_10095(), at.method_10072(), at.method_10078(), at.method_10067()})
            if (f.host.getOverworld().method_8320(p).method_27852(class_2246.field_17350)) fires++;
        assertEquals(1, fires);
        assertFalse(f.host.getOverworld().method_8320(at).method_27852(class_2246.field_17350));
        help(f, b, 8); // water
        // The other count of 3 matches the stack of 3 held before the map, so the water service
        // leaves it untouched.
        assertEquals(1, count(f, class_1802.field_8705));
        assertEquals(3, count(f, class_1802.field_8279));
    }

    @Test
    void enchantTakesUnenchantedGearOnlyAndNeverCurses() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // Both an empty hand and a stick get the take-a-tool line, and the stick must still fail
        // method_7942.
        assertTrue(help(f, b, 0).contains("Возьми в руку инструмент"));
        f.host.hold("minecraft:stick", 3);
        assertTrue(help(f, b, 0).contains("Возьми в руку инструмент"));
        assertFalse(f.player.method_6047().method_7942());
        class_1799 sword = f.host.hold("minecraft:diamond_sword", 1);
        String said = help(f, b, 0);
        // Every enchantment must fit the sword, lie between level 1 and its method_8183 value, and
        // have no "curse" in its id; the chat line reports their count.
        Map<class_1887, Integer> ench = sword.getEnchantmentMap();
        assertFalse(ench.isEmpty());
        assertTrue(said.contains("Наложила " + ench.size() + " чар"), said);
        ench.forEach((e, lvl) -> {
            assertTrue(e.method_8192(sword), e + " fits a sword");
            assertFalse(class_7923.field_41176.method_10221(e).method_12832().contains("curse"));
            assertTrue(lvl >= 1 && lvl <= e.method_8183());
        });
        // A second request on the now enchanted sword is turned down and its enchantment map stays
        // the same.
        assertTrue(help(f, b, 0).contains("уже зачарован"));
        assertEquals(ench, sword.getEnchantmentMap());
    }

    @Test
    void repairRestoresPartOfTheWearThenWaitsAMinute() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.host.hold("minecraft:apple", 2);
        assertTrue(help(f, b, 1).contains("что можно починить"));
        class_1799 pick = f.host.hold("minecraft:iron_pickaxe", 1);
        assertTrue(help(f, b, 1).contains("целёхонький"));
        pick.method_7974(200);
        help(f, b, 1); // the undamaged try cost no cooldown
        // Restored wear must be 10, 30 or 60 percent of max damage, rounded; for a max of 250 that
        // would be 25, 75 or 150 of the 200 damage.
        int max = pick.method_7936();
        int restored = 200 - pick.method_7919();
        assertTrue(restored == Math.round(max * 0.1f) || restored == Math.round(max * 0.3f) || restored == Math.round(max * 0.6f), "restored " + restored);
        int wear = pick.method_7919();
        // A second repair inside the cooldown is turned down with wear unchanged; 1200 server
        // ticks then pass the minute and the next try lowers the wear.
        assertTrue(help(f, b, 1).contains("смогу чинить снова через"));
        assertEquals(wear, pick.method_7919());
        for (int i = 0; i < 1200; i++) f.host.getServer().tick();
        help(f, b, 1);
        assertTrue(pick.method_7919() < wear);
    }

    @Test
    void buffHealAndWaterRefuseRepeatsUntilTheirCooldownEnds() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        help(f, b, 2);
        // The effect is removed before asking again, so a null after the refusal proves the
        // refusal gave nothing.
        f.player.method_6016(class_1294.field_5898);
        // The remaining 599, 119 and 59 seconds fit cooldowns of 600, 120 and 60 seconds with
        // under a second gone; after 1200 ticks only the 60-second water is ready again.
        assertTrue(help(f, b, 2).contains("усилю тебя через 599 сек"));
        assertNull(effect(f, class_1294.field_5898));
        help(f, b, 3);
        f.player.method_6033(12f);
        assertTrue(help(f, b, 3).contains("подлечу снова через 119 сек"));
        assertEquals(12f, f.player.method_6032());
        help(f, b, 8);
        assertTrue(help(f, b, 8).contains("приходи через 59 сек"));
        assertEquals(1, count(f, class_1802.field_8705));
        for (int i = 0; i < 1200; i++) f.host.getServer().tick();
        help(f, b, 8);
        assertEquals(2, count(f, class_1802.field_8705));
        assertTrue(help(f, b, 3).contains("подлечу снова через"));
    }

    @Test
    void helpRefusalsAndFallbacks() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // Poppies fill the 3 by 3 around her at y 64, so every spot is taken and the campfire is
        // refused.
        f.host.fill(1, 64, 1, 3, 64, 3, "minecraft:poppy"); // she stands in a flower bed
        assertTrue(help(f, b, 7).contains("негде поставить костёр"));
        f.host.fill(1, 64, 1, 3, 64, 3, "minecraft:air");

        class_1661 inv = f.player.method_31548();
        // All 36 main slots hold 64 of field_8600, leaving no room, so the compass, map and water
        // must be dropped on the ground.
        for (int i = 0; i < 36; i++) inv.method_5447(i, new class_1799(class_1802.field_8600, 64));
        help(f, b, 6); // no home: the compass points where she stands; full inventory: dropped
        help(f, b, 5);
        help(f, b, 8);
        assertEquals(1, dropped(f, class_1802.field_8251));
        assertEquals(1, dropped(f, class_1802.field_8204));
        assertEquals(1, dropped(f, class_1802.field_8705));
        // With no home set, the dropped compass must point to her own x.
        for (class_1297 e : f.host.getOverworld().method_27909())
            if (e instanceof class_1542 it && it.method_6983().method_31574(class_1802.field_8251))
                assertEquals(b.method_24515().method_10263(), it.method_6983().method_7948().getCompound("LodestonePos").method_10550("X"));

        assertEquals("", help(f, b, 9)); // no such service

        // A Bonfie from a spawn egg belongs to no one, so her requests bring no line and the
        // health stays at 12.
        BonfieEntity other = (BonfieEntity) f.host.useSpawnEgg(-4, 63, 4); // not the player's
        f.player.method_6033(12f);
        assertEquals("", help(f, other, 3) + help(f, other, 8));
        assertEquals(12f, f.player.method_6032());
    }

    @Test
    void conversionTradesEachRecipeFromSeveralStacks() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        // Each row reads: input item, amount needed, output item, amount given.
        Object[][] recipes = {{class_1802.field_8713, 64, class_1802.field_8620, 16}, {class_1802.field_8620, 64, class_1802.field_8695, 16},
                {class_1802.field_8695, 64, class_1802.field_8687, 16}, {class_1802.field_8687, 32, class_1802.field_8477, 16},
                {class_1802.field_8477, 64, class_1802.field_22020, 1}};
        class_1661 inv = f.player.method_31548();
        for (int r = 0; r < recipes.length; r++) {
            inv.method_5448();
            class_1792 in = (class_1792) recipes[r][0];
            int need = (int) recipes[r][1];
            // need - 10 in slot 3 and 30 in slot 7 make need + 20; taking need must empty slot 3
            // first and leave 20 in slot 7, so for the 32 recipe that is 22 and 30 turning into 0
            // and 20.
            inv.method_5447(3, new class_1799(in, need - 10));
            inv.method_5447(7, new class_1799(in, 30));
            String said = convert(f, b, r);
            assertEquals(0, inv.method_5438(3).method_7947(), "first stack drained first");
            assertEquals(20, inv.method_5438(7).method_7947());
            assertEquals((int) recipes[r][3], count(f, (class_1792) recipes[r][2]), "recipe " + r);
            assertTrue(said.startsWith("§d[Bonfie]§r Готово! Переделала " + need + "×"), said);
        }
    }

    @Test
    void conversionShortOfMaterialOrUnknownIsRefused() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        class_1661 inv = f.player.method_31548();
        // 40 + 23 = 63 is one short of 64, so the recipe is refused and nothing is taken; the
        // extra 1 in slot 6 makes 64, which recipe 0 then uses up for 16.
        inv.method_5447(0, new class_1799(class_1802.field_8713, 40));
        inv.method_5447(5, new class_1799(class_1802.field_8713, 23));
        assertTrue(convert(f, b, 0).contains("Не хватает материалов: нужно 64×"));
        assertEquals(63, count(f, class_1802.field_8713));
        assertEquals(0, count(f, class_1802.field_8620));
        inv.method_5447(6, new class_1799(class_1802.field_8713, 1));
        assertEquals("", convert(f, b, 5)); // no such recipe
        assertEquals("", convert(f, (BonfieEntity) f.host.useSpawnEgg(-4, 63, 4), 0)); // not the player's
        assertEquals(64, count(f, class_1802.field_8713));
        convert(f, b, 0);
        assertEquals(0, count(f, class_1802.field_8713));
        assertEquals(16, count(f, class_1802.field_8620));
    }
}
