/*
 * Carries out the help actions a player asks Bonfie for: perform takes an action byte and routes
 * it to one private handler, and convert trades items by an index into CONVERSIONS. Each handler
 * reads the player's main-hand stack, inventory or state, replies in chat through say, and asks
 * the entity to play a named animation through requestAction. Cooldowns are stored on the
 * BonfieEntity. Repair, buff, heal and water check its ready flag first and start the cooldown
 * only after the service succeeds, so a refused request leaves the timer alone. Enchanting and
 * repair draw from the entity's own random source, so their results vary from call to call.
 */
package ru.ixlenia.help;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1661;
import net.minecraft.class_1738;
import net.minecraft.class_1787;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1806;
import net.minecraft.class_1811;
import net.minecraft.class_1819;
import net.minecraft.class_1820;
import net.minecraft.class_1831;
import net.minecraft.class_1835;
import net.minecraft.class_1887;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3908;
import net.minecraft.class_3914;
import net.minecraft.class_4081;
import net.minecraft.class_5819;
import net.minecraft.class_747;
import net.minecraft.class_7923;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.network.BonfieNetworking;

/**
 * Help services Bonfie performs for a player: enchanting, repair, buffs, healing, portable
 * crafting, maps, a home compass, campfires, water and item conversions. Most have a cooldown,
 * and gear enchanting and repair are a randomized gamble.
 */
public final class BonfieHelpService {

    /**
     * Durations and cooldowns are counted in game ticks, twenty per second, which is where each
     * factor of 20 comes from.
     */
    private static final int BUFF_DURATION = 20 * 120; // 2 minutes of buffs
    private static final int BUFF_COOLDOWN = 20 * 60 * 10; // 10 minutes
    private static final int HEAL_COOLDOWN = 20 * 120; // 2 minutes
    private static final int REPAIR_COOLDOWN = 20 * 60; // 1 minute
    private static final int WATER_COOLDOWN = 20 * 60; // 1 minute

    /**
     * The constructor is private, so the class only holds static helpers and is never
     * instantiated.
     */
    private BonfieHelpService() {}

    /**
     * Every chat reply goes through here so it carries the same prefix. The § codes are formatting
     * codes, and §r resets them before the message text.
     */
    private static void say(class_3222 player, String text) {
        player.method_7353(class_2561.method_43470("§d[Bonfie]§r " + text), false);
    }

    /**
     * An unknown byte falls into the empty default and does nothing, with no reply to the player.
     * Conversions are not routed here; they go through convert with a recipe index.
     */
    public static void perform(BonfieEntity bonfie, class_3222 player, byte action) {
        switch (action) {
            case BonfieNetworking.HELP_ENCHANT -> enchant(bonfie, player);
            case BonfieNetworking.HELP_REPAIR -> repair(bonfie, player);
            case BonfieNetworking.HELP_BUFF -> buff(bonfie, player);
            case BonfieNetworking.HELP_HEAL -> heal(bonfie, player);
            case BonfieNetworking.HELP_CRAFTING -> crafting(bonfie, player);
            case BonfieNetworking.HELP_MAP -> giveAreaMap(bonfie, player);
            case BonfieNetworking.HELP_HOME_COMPASS -> giveHomeCompass(bonfie, player);
            case BonfieNetworking.HELP_CAMPFIRE -> lightCampfire(bonfie, player);
            case BonfieNetworking.HELP_WATER -> drainWater(bonfie, player);
            default -> {
            }
        }
    }

    // ---- enchanting: no curses, four random tiers, only on unenchanted gear ----

    private static boolean isEnchantableGear(class_1799 s) {
        // The stack counts as gear when its item is an instance of any of these seven classes. The
        // check looks only at the type, so enchant tests separately whether the stack is already
        // enchanted.
        class_1792 item = s.method_7909();
        return item instanceof class_1831 || item instanceof class_1811 || item instanceof class_1738
                || item instanceof class_1819 || item instanceof class_1835
                || item instanceof class_1787 || item instanceof class_1820;
    }

    /**
     * Refuses empty hands, non-gear, enchanted stacks and stacks with no fitting enchantment.
     * Otherwise it rolls a tier that decides how many enchantments to add, at what level, and
     * whether treasure ones may be drawn. No cooldown is set here, so the only limit on repeats is
     * the already-enchanted check.
     */
    private static void enchant(BonfieEntity bonfie, class_3222 player) {
        class_1799 stack = player.method_6047();
        if (stack.method_7960() || !isEnchantableGear(stack)) {
            say(player, "Возьми в руку инструмент или элемент брони — тогда попробую зачаровать.");
            bonfie.requestAction("refuse");
            return;
        }
        if (stack.method_7942()) {
            say(player, "Этот предмет уже зачарован. Повторно я не умею — прости.");
            bonfie.requestAction("refuse");
            return;
        }
        // Candidates are every entry of class_7923.field_41176 that method_8192 accepts for this
        // stack, minus those that isCurse flags.
        List<class_1887> applicable = new ArrayList<>();
        for (class_1887 e : class_7923.field_41176) {
            if (e.method_8192(stack) && !isCurse(e)) applicable.add(e);
        }
        if (applicable.isEmpty()) {
            say(player, "Хм... я не знаю, какие чары сюда наложить.");
            bonfie.requestAction("refuse");
            return;
        }
        bonfie.requestAction("think_pose");
        say(player,
                "Я не сильна в чарах и не всегда управляю своими способностями... но постараюсь!");
        class_5819 rand = bonfie.method_6051();
        // method_43048(100) yields 0 to 99. For example, a roll of 65 falls between 60 and 69,
        // which gives 3 to 5 enchantments at their top level with treasure ones allowed.
        int roll = rand.method_43048(100);
        // 40 simple / 20 sturdy / 10 rare & powerful / 30 modest.
        int count;
        // levelMode picks the level rule in the final loop: 0 gives level 1, 1 gives a random
        // level from 1 to method_8183, and 2 gives method_8183 itself.
        int levelMode;
        boolean allowTreasure;
        String tier;
        if (roll < 40) {
            // 1-2 чары первого уровня.
            count = 1 + rand.method_43048(2);
            levelMode = 0;
            allowTreasure = false;
            tier = "простенькое";
        } else if (roll < 60) {
            // 2-3 чары случайного уровня.
            count = 2 + rand.method_43048(2);
            levelMode = 1;
            allowTreasure = false;
            tier = "крепкое";
        } else if (roll < 70) {
            // 3-5 чар максимального уровня, включая сокровищные.
            count = 3 + rand.method_43048(3);
            levelMode = 2;
            allowTreasure = true;
            tier = "редкое и мощное";
        } else {
            // 1-2 чары первого уровня.
            count = 1 + rand.method_43048(2);
            levelMode = 0;
            allowTreasure = false;
            tier = "скромное";
        }
        count = Math.min(count, 5);
        List<class_1887> pool = new ArrayList<>(applicable);
        // Entries for which method_8193 is true are dropped unless the tier allows treasure. If
        // that empties the pool, the full applicable list is restored, so a tier never comes up
        // empty just for lacking non-treasure candidates.
        if (!allowTreasure) pool.removeIf(class_1887::method_8193);
        if (pool.isEmpty()) pool = new ArrayList<>(applicable);
        List<class_1887> chosen = new ArrayList<>();
        // Pick up to `count` enchantments greedily, respecting compatibility with what is
        // already chosen so the item doesn't reject them all.
        while (chosen.size() < count && !pool.isEmpty()) {
            // Each draw removes the candidate from the pool, so no enchantment is tried twice. The
            // loop therefore ends once the pool runs out, even if fewer than count compatible ones
            // were found.
            class_1887 e = pool.remove(rand.method_43048(pool.size()));
            boolean conflict = false;
            for (class_1887 c : chosen) {
                // The new candidate is tested with method_8188 against each one already chosen,
                // and a single false rejects it.
                if (!e.method_8188(c)) {
                    conflict = true;
                    break;
                }
            }
            if (conflict) continue;
            chosen.add(e);
        }
        if (chosen.isEmpty()) chosen.add(applicable.get(rand.method_43048(applicable.size())));
        for (class_1887 e : chosen) {
            // For example, with levelMode 1 and a method_8183 of 4, method_43048(4) returns 0 to
            // 3, so the level is 1 to 4.
            int lvl =
                    switch (levelMode) {
                        case 1 -> 1 + rand.method_43048(e.method_8183());
                        case 2 -> e.method_8183();
                        default -> 1;
                    };
            // The enchantments are applied to the held stack itself, so the result shows in the
            // player's hand without handing back a new item.
            stack.method_7978(e, lvl);
        }
        // The reported number is chosen.size(), which can be lower than the rolled count when
        // compatible candidates ran out.
        say(player,
                "Готово! Наложила " + chosen.size() + " чар. Кажется, вышло " + tier + ".");
    }

    /**
     * Looks e up in class_7923.field_41176, the same collection enchant iterates, and tests
     * whether the path text of the result contains curse. When the lookup returns null, e does not
     * count as a curse.
     */
    private static boolean isCurse(class_1887 e) {
        return class_7923.field_41176.method_10221(e) != null
                && class_7923.field_41176.method_10221(e).method_12832().contains("curse");
    }

    // ---- repair: a gamble on how much durability comes back ----

    private static void repair(BonfieEntity bonfie, class_3222 player) {
        // The checks run in order: the item must be damageable, the cooldown must be ready, and
        // there must be wear to fix. Only a real repair starts the cooldown, so a refusal costs
        // the player nothing.
        class_1799 stack = player.method_6047();
        if (stack.method_7960() || !stack.method_7963()) {
            say(player, "Дай мне инструмент или экипировку — что-нибудь, что можно починить.");
            bonfie.requestAction("refuse");
            return;
        }
        if (!bonfie.isRepairReady()) {
            say(player, "Дай мне перевести дух — смогу чинить снова через "
                    + bonfie.repairSecondsLeft() + " сек.");
            return;
        }
        if (stack.method_7919() <= 0) {
            say(player, "Он и так целёхонький — чинить нечего.");
            return;
        }
        say(player, "Идеально в кустарных условиях не выйдет, но давай попробую.");
        class_5819 rand = bonfie.method_6051();
        // 40 heal 10% / 30 heal 30% / 15 heal 60% / 15 heal 10%.
        int roll = rand.method_43048(100);
        // For example, a roll of 72 lies between 70 and 84 and gives 60%, while any roll from 85
        // up gives 10% again.
        float pct = roll < 40 ? 0.10f : roll < 70 ? 0.30f : roll < 85 ? 0.60f : 0.10f;
        // At least one point is always restored. With a maximum of 250 and the 30% roll, 75 points
        // return. The Math.max(0, ...) below clamps at 0, so restoring more than the current wear
        // leaves the item fully repaired and never sets a negative value.
        int restore = Math.max(1, Math.round(stack.method_7936() * pct));
        // For example, with a maximum of 250, wear of 200 and the 60% roll, restore is 150 and the
        // wear drops to 50.
        stack.method_7974(Math.max(0, stack.method_7919() - restore));
        bonfie.startRepairCooldown(REPAIR_COOLDOWN);
        bonfie.requestAction("nod_smile");
        say(player, "Починила примерно на " + Math.round(pct * 100) + "% прочности. Не идеально, но в походе сойдёт!");
    }

    // ---- buff: four effects for two minutes, on a long cooldown ----

    private static void buff(BonfieEntity bonfie, class_3222 player) {
        if (!bonfie.isBuffReady()) {
            say(player, "Мои технологии ещё перезаряжаются — усилю тебя через "
                    + bonfie.buffSecondsLeft() + " сек.");
            return;
        }
        // The first two effects pass an explicit third argument (1, then 0), and the last two use
        // the two-argument constructor. All four share BUFF_DURATION, so they run out together.
        player.method_6092(new class_1293(class_1294.field_5898, BUFF_DURATION, 1));
        player.method_6092(new class_1293(class_1294.field_5907, BUFF_DURATION, 0));
        player.method_6092(new class_1293(class_1294.field_5923, BUFF_DURATION));
        player.method_6092(new class_1293(class_1294.field_5918, BUFF_DURATION));
        bonfie.startBuffCooldown(BUFF_COOLDOWN);
        bonfie.requestAction("wave");
        say(player, "Держись! Со своими технологиями я тебя ненадолго усилю. Вперёд!");
    }

    // ---- healing: full health and food, fire and harmful effects cleared ----

    private static void heal(BonfieEntity bonfie, class_3222 player) {
        if (!bonfie.isHealReady()) {
            say(player, "Дай своим силам восстановиться — подлечу снова через "
                    + bonfie.healSecondsLeft() + " сек.");
            return;
        }
        say(player, "Ты весь изранен... давай я тобой займусь. Вот так — как новенький!");
        // The ready check comes first and the chat line is sent before the changes. The cooldown
        // starts only at the end, after health, food, fire and effects have been handled.
        player.method_6033(player.method_6063());
        player.method_7344().method_7580(20);
        player.method_5646();
        // Collect harmful effects first, then remove them, so the effect map isn't changed while iterating.
        List<class_1291> negative = new ArrayList<>();
        for (class_1293 inst : player.method_6026()) {
            // Only effects whose category equals class_4081.field_18272 are collected, so effects
            // of any other category stay on the player.
            if (inst.method_5579().method_18792() == class_4081.field_18272) {
                negative.add(inst.method_5579());
            }
        }
        for (class_1291 e : negative) {
            player.method_6016(e);
        }
        bonfie.startHealCooldown(HEAL_COOLDOWN);
        bonfie.requestAction("nod_smile");
    }

    // ---- portable crafting: a crafting grid bound to Bonfie's position ----

    private static void crafting(BonfieEntity bonfie, class_3222 player) {
        say(player, "Мой походный верстак к твоим услугам — твори!");
        // The lambda runs when the screen opens. It receives the sync id, the player's inventory
        // and the player, and binds the handler to Bonfie's level and block position at that
        // moment. No cooldown or check applies, so the grid opens on every request.
        class_3908 factory = new class_747(
                (syncId, inv, p) -> new PortableCraftingScreenHandler(
                        syncId,
                        inv,
                        class_3914.method_17392(bonfie.method_37908(), bonfie.method_24515())),
                class_2561.method_43470("Походный верстак Bonfie"));
        player.method_17355(factory);
    }

    // ---- map: a filled map of the area, named after the biome ----

    private static void giveAreaMap(BonfieEntity bonfie, class_3222 player) {
        // Runs only when Bonfie is in a class_3218 level; anywhere else it returns silently, with
        // no reply.
        if (!(bonfie.method_37908() instanceof class_3218 level)) return;
        int x = bonfie.method_24515().method_10263();
        int z = bonfie.method_24515().method_10260();
        // The map is built from Bonfie's x and z, not the player's. The byte 1 and the two
        // booleans are passed straight to method_8005, and method_8002 is then run on the new map
        // with the same level.
        class_1799 map = class_1806.method_8005(level, x, z, (byte) 1, true, false);
        class_1806.method_8002(level, map);
        // The name is the path of the biome key with underscores turned into spaces, so a path
        // like dark_forest reads dark forest. If the biome has no key, the fallback text is used.
        String biome = level.method_23753(bonfie.method_24515())
                .method_40230()
                .map(k -> k.method_29177().method_12832().replace('_', ' '))
                .orElse("неизвестные земли");
        map.method_7977(class_2561.method_43470("Карта: " + biome));
        say(player, "Я знаю, где мы находимся! Вот, держи — я нарисовала карту здешних мест ("
                + biome + "). Пусть она поможет тебе не заблудиться.");
        // If the inventory can't take the item, it is dropped instead of being lost. The compass
        // and the water bucket are handed over the same way.
        if (!player.method_31548().method_7394(map)) player.method_7328(map, false);
        bonfie.requestAction("nod_smile");
    }

    // ---- compass: a lodestone compass pointing at her home, or where she stands ----

    private static void giveHomeCompass(BonfieEntity bonfie, class_3222 player) {
        // The target is her home position when one is set, otherwise the block she stands on now.
        // The target is fixed when the item is made and does not follow later moves.
        class_2338 home = bonfie.getHomePos().orElse(bonfie.method_24515());
        class_1799 compass = new class_1799(class_1802.field_8251);
        class_2487 nbt = compass.method_7948();
        // With LodestoneTracked set to false, the compass needs no lodestone block at the target.
        // The dimension written is the level Bonfie is in when the compass is made.
        nbt.method_10556("LodestoneTracked", false);
        nbt.method_10582("LodestoneDimension", bonfie.method_37908().method_27983().method_29177().toString());
        nbt.method_10566("LodestonePos", class_2512.method_10692(home));
        compass.method_7977(class_2561.method_43470("Компас домой"));
        say(player, "Не беда, если ты потерялся — я всегда знаю, где наш дом. Этот компас укажет дорогу. Возвращайся, я буду ждать!");
        if (!player.method_31548().method_7394(compass)) player.method_7328(compass, false);
        bonfie.requestAction("nod_smile");
    }

    // ---- campfire: places a campfire beside her; she warms her hands at it ----

    private static void lightCampfire(BonfieEntity bonfie, class_3222 player) {
        if (!(bonfie.method_37908() instanceof class_3218 level)) return;
        // There is no cost and no cooldown; she refuses only when findCampfireSpot returns null.
        class_2338 spot = findCampfireSpot(bonfie);
        if (spot == null) {
            say(player, "Тут негде поставить костёр — слишком тесно. Отойдём на открытое место?");
            bonfie.requestAction("refuse");
            return;
        }
        level.method_8501(spot, class_2246.field_17350.method_9564());
        // Passing null as the first argument plays the sound for every nearby player, the
        // requester included.
        level.method_8396(null, spot, class_3417.field_15013,
                class_3419.field_15245, 1.0F, 1.0F);
        bonfie.requestAction("warm_hands");
        say(player, "Без проблем помогу тебе согреться! Я и сама обожаю тепло и уют... давай посидим у огонька вместе.");
    }

    /**
     * A spot fits when its block passes method_26215 or method_45474 and the block below passes
     * method_26206 for its upward face. Her own block and four neighbours are tried in the order
     * listed. The result is null when none fits, which lightCampfire treats as too cramped.
     */
    private static class_2338 findCampfireSpot(BonfieEntity bonfie) {
        class_2338 self = bonfie.method_24515();
        for (class_2338 p : new class_2338[]{self, self.method_10095(), self.method_10072(),
                self.method_10078(), self.method_10067()}) {
            class_2680 here = bonfie.method_37908().method_8320(p);
            class_2680 below = bonfie.method_37908().method_8320(p.method_10074());
            if ((here.method_26215() || here.method_45474())
                    && below.method_26206(bonfie.method_37908(), p.method_10074(), class_2350.field_11036)) {
                // Prefer a spot she is not standing on.
                if (!p.equals(self)) return p;
            }
        }
        // No free neighbour: fall back to the spot she stands on.
        class_2680 here = bonfie.method_37908().method_8320(self);
        class_2680 below = bonfie.method_37908().method_8320(self.method_10074());
        if ((here.method_26215() || here.method_45474())
                && below.method_26206(bonfie.method_37908(), self.method_10074(), class_2350.field_11036)) {
            return self;
        }
        return null;
    }

    // ---- water: a water bucket from her reactor, on a cooldown ----

    private static void drainWater(BonfieEntity bonfie, class_3222 player) {
        // As with repair, buff and heal, a not-ready cooldown only produces the remaining seconds
        // and leaves the timer running.
        if (!bonfie.isWaterReady()) {
            say(player, "Реактору нужно накопить воду снова — приходи через "
                    + bonfie.waterSecondsLeft() + " сек.");
            return;
        }
        say(player, "У меня в реакторе есть лишняя вода — сейчас сцежу немного. Пусть пригодится тебе в дороге. Держи!");
        class_1799 bucket = new class_1799(class_1802.field_8705);
        if (!player.method_31548().method_7394(bucket)) player.method_7328(bucket, false);
        bonfie.startWaterCooldown(WATER_COOLDOWN);
        bonfie.requestAction("nod_smile");
    }

    // ---- conversions: trade a quantity of one material for another ----

    /** Exchanges Bonfie offers: {@code inputCount} of the input item become {@code outputCount} of the output item. */
    public static final Conversion[] CONVERSIONS = {
            new Conversion(class_1802.field_8713, 64, class_1802.field_8620, 16),
            new Conversion(class_1802.field_8620, 64, class_1802.field_8695, 16),
            new Conversion(class_1802.field_8695, 64, class_1802.field_8687, 16),
            new Conversion(class_1802.field_8687, 32, class_1802.field_8477, 16),
            new Conversion(class_1802.field_8477, 64, class_1802.field_22020, 1),
    };

    /**
     * The five CONVERSIONS entries form a chain, each output being the next entry's input, so
     * repeated trades climb from the first input to the last output. Counts are item totals and
     * may exceed one stack.
     */
    public record Conversion(class_1792 input, int inputCount,
                             class_1792 output, int outputCount) {}

    public static void convert(BonfieEntity bonfie, class_3222 player, int recipeIndex) {
        // The index comes from the caller, and out-of-range values return silently, with no reply.
        if (recipeIndex < 0 || recipeIndex >= CONVERSIONS.length) return;
        Conversion c = CONVERSIONS[recipeIndex];
        class_1661 inv = player.method_31548();
        // The first pass totals the input across all slots, so nothing is taken unless the full
        // amount exists.
        int have = 0;
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 s = inv.method_5438(i);
            if (s.method_31574(c.input())) have += s.method_7947();
        }
        if (have < c.inputCount()) {
            say(player, "Не хватает материалов: нужно " + c.inputCount() + "× "
                    + new class_1799(c.input()).method_7964().getString() + ".");
            bonfie.requestAction("refuse");
            return;
        }
        int toRemove = c.inputCount();
        // The second pass takes from slots in slot order until inputCount is gone. For example,
        // with 40 in slot 0, 30 in slot 5 and a recipe needing 64, slot 0 gives 40 and slot 5
        // gives 24, keeping 6.
        for (int i = 0; i < inv.method_5439() && toRemove > 0; i++) {
            class_1799 s = inv.method_5438(i);
            if (s.method_31574(c.input())) {
                int r = Math.min(toRemove, s.method_7947());
                s.method_7934(r);
                toRemove -= r;
            }
        }
        // Input is removed before the output is added. The output is a single stack of outputCount
        // items, for example 16 of the first entry's output for 64 of its input.
        inv.method_7398(new class_1799(c.output(), c.outputCount()));
        bonfie.requestAction("nod_smile");
        say(player, "Готово! Переделала " + c.inputCount() + "× "
                + new class_1799(c.input()).method_7964().getString() + " в " + c.outputCount()
                + "× " + new class_1799(c.output()).method_7964().getString() + ".");
    }
}
