/*
 * Connects the client-side menu of a Bonfie companion entity to server-side state through Fabric
 * custom packets. For outgoing packets, sendOpenMenu writes a snapshot of the entity's state and
 * sendDialogueLine carries one dialogue node. For incoming packets, registerServerReceivers
 * installs one global receiver per request identifier, and it must run before any of them can be
 * handled. Each receiver reads its payload, schedules a task on the server, resolves the target
 * through getOwnedBonfie and silently drops the request when that gives null. The task then
 * applies mood gates and changes mode, tasks, posture or dialogue. Replies go back as chat lines,
 * refusals, requested animations or another dialogue packet.
 */
package ru.ixlenia.network;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1707;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3908;
import net.minecraft.class_747;

import ru.ixlenia.dialogue.DialogueManager;
import ru.ixlenia.dialogue.DialogueNode;
import ru.ixlenia.entity.BonfieCareTask;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieFollowPolicy;
import ru.ixlenia.entity.BonfieGatherTask;
import ru.ixlenia.entity.BonfieMode;
import ru.ixlenia.entity.BonfieWanderRange;
import ru.ixlenia.help.BonfieHelpService;
import ru.ixlenia.mood.BonfieMoodSystem;
import ru.ixlenia.sleep.SleepTogetherManager;
import ru.ixlenia.sound.ModSounds;

public final class BonfieNetworking {

    // Server -> Client: открыть меню; следующие пакеты — Client -> Server.
    public static final class_2960 OPEN_MENU = new class_2960("bonfie", "open_menu");
    /**
     * Every identifier lives in the "bonfie" namespace, and the sender and the receiver must use
     * the same constant for a packet to reach its handler.
     */
    public static final class_2960 SET_MODE = new class_2960("bonfie", "set_mode");
    public static final class_2960 SET_HOME = new class_2960("bonfie", "set_home");
    public static final class_2960 PHYSICAL_CONTACT = new class_2960("bonfie", "physical_contact");
    public static final class_2960 SLEEP_TOGETHER = new class_2960("bonfie", "sleep_together");
    public static final class_2960 STOP_SLEEPING = new class_2960("bonfie", "stop_sleeping");
    public static final class_2960 DIALOGUE_REQUEST = new class_2960("bonfie", "dialogue_request");
    public static final class_2960 DIALOGUE_CHOICE = new class_2960("bonfie", "dialogue_choice");

    // Server -> Client
    public static final class_2960 DIALOGUE_LINE = new class_2960("bonfie", "dialogue_line");

    // Client -> Server (политика следования и работа)
    public static final class_2960 SET_FOLLOW_POLICY = new class_2960("bonfie", "set_follow_policy");
    /**
     * Selecting a gather, care or wander option also switches the mode, as the matching handlers
     * below show, so the client needs no separate SET_MODE.
     */
    public static final class_2960 SET_GATHER_TASK = new class_2960("bonfie", "set_gather_task");
    public static final class_2960 SET_CARE_TASK = new class_2960("bonfie", "set_care_task");
    public static final class_2960 SET_WANDER_RANGE = new class_2960("bonfie", "set_wander_range");

    // Client -> Server: помощь игроку и конвертация предметов.
    public static final class_2960 HELP_ACTION = new class_2960("bonfie", "help_action");
    public static final class_2960 CONVERT = new class_2960("bonfie", "convert");
    // Client -> Server (спеть песню — танец под песню)
    public static final class_2960 PLAY_SONG = new class_2960("bonfie", "play_song");

    // Коды действий помощи (HELP_ACTION).
    public static final byte HELP_ENCHANT = 0;
    /**
     * HELP_ACTION's handler passes its byte unchanged to BonfieHelpService.perform, so these
     * values have to match what that service expects. Renumbering one breaks every client that
     * still sends the old value.
     */
    public static final byte HELP_REPAIR = 1;
    public static final byte HELP_BUFF = 2;
    public static final byte HELP_HEAL = 3;
    public static final byte HELP_CRAFTING = 4;
    public static final byte HELP_MAP = 5;
    public static final byte HELP_HOME_COMPASS = 6;
    public static final byte HELP_CAMPFIRE = 7;
    public static final byte HELP_WATER = 8;
    // Client -> Server: отменить все поручения
    public static final class_2960 CANCEL_TASKS = new class_2960("bonfie", "cancel_tasks");
    // Client -> Server: открыть инвентарь Bonfie
    public static final class_2960 OPEN_INVENTORY = new class_2960("bonfie", "open_inventory");

    // Client -> Server: сесть/встать, защита, домой, показать время
    public static final class_2960 TOGGLE_SIT = new class_2960("bonfie", "toggle_sit");
    public static final class_2960 TOGGLE_INVULN = new class_2960("bonfie", "toggle_invuln");
    public static final class_2960 GO_HOME = new class_2960("bonfie", "go_home");
    public static final class_2960 TELL_TIME = new class_2960("bonfie", "tell_time");

    // Server -> Client: синхронизация открытого меню.
    public static final class_2960 MENU_SYNC = new class_2960("bonfie", "menu_sync");

    /**
     * A refusal pool shared by SET_MODE, SET_GATHER_TASK, SET_CARE_TASK and SET_WANDER_RANGE
     * whenever BonfieMoodSystem.refusesTasks is true. Every pool must stay non-empty because pick
     * bounds its index by the array length.
     */
    private static final String[] TASK_REFUSE_LINES = new String[] {
        "Нет... у меня совсем нет настроения работать.",
        "Прости, я не могу. Мне сейчас слишком тяжело.",
        "Не хочу ничего делать. Мне грустно.",
        "Сначала позаботься обо мне, а потом уже задачи.",
        "Я не в силах. Мне нужно твоё внимание, а не работа.",
    };

    /**
     * Chat reply pool for the "touch_chest" contact action. It is shown after the blush face is
     * triggered.
     */
    private static final String[] CHEST_LINES = new String[] {
        "Ай! Т-туда нельзя... ну ты и проказник. Хи-хи.",
        "Ой-ой... щекотно и... как-то волнующе. Не подглядывай!",
        "Ммм... смелый какой. Смотри, я вся раскраснелась.",
        "Э-эй, аккуратнее там! Хотя... мне даже нравится.",
        "Ты меня совсем засмущал... но если это ты — я не против.",
    };

    /**
     * Reply pool for "scratch_ear", paired with an ear-twitch animation and a flirt face.
     */
    private static final String[] EAR_LINES = new String[] {
        "Ах-х... вот тут, за ушком... как же приятно!",
        "Мм-м, ещё-ещё! Я сейчас замурлычу от удовольствия.",
        "Ой, щекотно! Но так хорошо-о... не останавливайся.",
        "Моё ушко в полном восторге, и я вся тоже. Спасибо!",
        "Ты нашёл моё самое любимое местечко. Блаженство!",
    };

    /**
     * Reply pool for "rub_belly", paired with the "belly_rub" animation.
     */
    private static final String[] BELLY_LINES = new String[] {
        "Ай, щекотно-о! Ха-ха, перестань... нет, не переставай!",
        "Хи-хи-хи! Ой, не могу... у меня же там датчики щекотки!",
        "А-ха-ха! Ты нашёл моё слабое место. Коварный!",
        "Ой-ой, щекотно! Я сейчас лопну от смеха, честное слово!",
        "Мур-р... вообще-то приятно. Но всё равно щекотно, ха-ха!",
    };

    /**
     * Returns one line of the pool, indexed by method_43048(pool.length) on the entity's
     * method_6051(). Passing the length as the bound keeps the index inside the array for any
     * non-empty pool.
     */
    private static String pick(String[] pool, BonfieEntity bonfie) {
        return pool[bonfie.method_6051().method_43048(pool.length)];
    }

    /**
     * Used only by SLEEP_TOGETHER when BonfieMoodSystem.refusesSleep holds. The refusal ends the
     * handler before SleepTogetherManager is called.
     */
    private static final String[] SLEEP_REFUSE_LINES = new String[] {
        "Нет... у меня нет настроения. Мне сейчас не до сна с тобой.",
        "Прости, но я не хочу. Ты совсем меня забросил.",
        "Не сегодня. Мне грустно рядом с тобой ложиться.",
    };

    /**
     * Only static members are used, so instances are never needed.
     */
    private BonfieNetworking() {
    }

    // Пакет открытия меню с текущим состоянием Bonfie.
    public static void sendOpenMenu(class_3222 player, BonfieEntity bonfie) {
        // The fields are written sequentially with no tags or lengths, so the client reader must
        // consume them in exactly this order and width: int id, four floats, two bytes, two
        // booleans, three bytes, one boolean. Adding a field here without the same change on the
        // reader shifts every later value.
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(bonfie.method_5628());
        buf.writeFloat(bonfie.method_6032());
        buf.writeFloat(bonfie.method_6063());
        buf.writeFloat(bonfie.getMood());
        buf.writeFloat(bonfie.getAffection());
        // Enum-like values travel as the byte from getId(), and the receiving side has to map them
        // back with the matching byId.
        buf.writeByte(bonfie.getMode().getId());
        buf.writeByte(bonfie.getFollowPolicy().getId());
        buf.writeBoolean(bonfie.method_24345());
        buf.writeBoolean(bonfie.isLyingInBed());
        buf.writeByte(bonfie.getGatherTask().getId());
        buf.writeByte(bonfie.getCareTask().getId());
        buf.writeByte(bonfie.getWanderRange().getId());
        buf.writeBoolean(bonfie.isInvulnerableToPlayers());
        ServerPlayNetworking.send(player, OPEN_MENU, buf);
    }

    // Отправка узла диалога клиенту. Опции передаются как простые строки.
    public static void sendDialogueLine(class_3222 player, int entityId, DialogueNode node) {
        // Layout: entity id, a presence flag, then, only if present, node id, text, option count
        // and one label per option. A null node therefore sends only the id and false, which tells
        // the client there is nothing more to show.
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(entityId);
        boolean hasNode = node != null;
        buf.writeBoolean(hasNode);
        if (hasNode) {
            buf.method_10814(node.id);
            buf.method_10814(node.text);
            // A node with null options is sent with a count of 0 rather than skipped, so the
            // reader can always trust the count.
            List<DialogueNode.Option> options = node.options != null ? node.options : List.of();
            buf.writeInt(options.size());
            for (DialogueNode.Option option : options) {
                // Only labels are sent. The client answers through DIALOGUE_CHOICE with the node
                // id and the position of the chosen label, so this loop's order defines the option
                // indexes.
                buf.method_10814(option.label);
            }
        }
        ServerPlayNetworking.send(player, DIALOGUE_LINE, buf);
    }

    // Принимает все указанные выше пакеты. Общий инвариант выполнения:
    // network-поток только читает байты, весь мир (entity, настроение,
    // поручения) меняется строго в execute основного серверного потока.
    public static void registerServerReceivers() {
        // Payload is an int entity id and a mode byte. Both are read into locals before execute
        // because the task runs later on the server thread.
        ServerPlayNetworking.registerGlobalReceiver(SET_MODE, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            byte modeId = buf.readByte();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie == null) return;

                BonfieMode mode = BonfieMode.byId(modeId);

                // FOLLOW bypasses the mood gate, so a sulking Bonfie can still be called back.
                // Every other mode is refused with a line from TASK_REFUSE_LINES.
                if (mode != BonfieMode.FOLLOW && BonfieMoodSystem.refusesTasks(bonfie)) {
                    bonfie.refuseWithMessage(pick(TASK_REFUSE_LINES, bonfie));
                    return;
                }

                
                // TREASURE also has a readiness cooldown. The refusal reports
                // treasureMinutesLeft() in its text and leaves the current mode unchanged.
                if (mode == BonfieMode.TREASURE && !bonfie.isTreasureReady()) {
                    bonfie.refuseWithMessage("Мой поисковый модуль ещё перезаряжается — смогу снова искать сокровища через " + bonfie.treasureMinutesLeft() + " мин.");
                    return;
                }

                // The mode is applied only after both gates pass. markInteraction is called for
                // FOLLOW alone, and the nod animation plays for any accepted mode.
                bonfie.setMode(mode);
                if (mode == BonfieMode.FOLLOW) {
                    bonfie.markInteraction();
                }
                bonfie.requestAction("nod_smile");
            });
        });

        // The follow policy is the only setting here with no mood gate. It changes how Bonfie
        // follows without giving her work.
        ServerPlayNetworking.registerGlobalReceiver(SET_FOLLOW_POLICY, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            byte policyId = buf.readByte();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie == null) return;
                // The raw client byte is turned into a policy by BonfieFollowPolicy.byId. The same
                // pattern maps the task and range bytes below.
                bonfie.setFollowPolicy(BonfieFollowPolicy.byId(policyId));
                bonfie.requestAction("nod_smile");
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(SET_GATHER_TASK, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            byte taskId = buf.readByte();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie == null) return;
                if (BonfieMoodSystem.refusesTasks(bonfie)) {
                    bonfie.refuseWithMessage(pick(TASK_REFUSE_LINES, bonfie));
                    return;
                }

                BonfieGatherTask task = BonfieGatherTask.byId(taskId);
                // The order matters. The mode is set to GATHER first, then the task, then
                // clearWorkState drops whatever the previous job left behind, so the new task
                // starts fresh.
                bonfie.setMode(BonfieMode.GATHER);
                bonfie.setGatherTask(task);
                bonfie.clearWorkState();
                bonfie.requestAction("nod_smile");
                // The confirmation embeds the task's Russian display name in lower case after the
                // colored chat prefix. The §d and §r sequences are Minecraft formatting codes that
                // color the tag and then reset.
                player.method_7353(class_2561.method_43470(
                    "§d[Bonfie]§r берусь за дело: " + task.getDisplayNameRu().toLowerCase() + "."), false);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(SET_CARE_TASK, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            byte taskId = buf.readByte();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie == null) return;
                if (BonfieMoodSystem.refusesTasks(bonfie)) {
                    bonfie.refuseWithMessage(pick(TASK_REFUSE_LINES, bonfie));
                    return;
                }

                BonfieCareTask task = BonfieCareTask.byId(taskId);
                // Same sequence as gathering but with CARETAKER mode and a care task. Work state
                // is cleared after both are set.
                bonfie.setMode(BonfieMode.CARETAKER);
                bonfie.setCareTask(task);
                bonfie.clearWorkState();
                bonfie.requestAction("nod_smile");
                player.method_7353(class_2561.method_43470(
                    "§d[Bonfie]§r по дому: " + task.getDisplayNameRu().toLowerCase() + "."), false);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(SET_WANDER_RANGE, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            byte rangeId = buf.readByte();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie == null) return;
                if (BonfieMoodSystem.refusesTasks(bonfie)) {
                    bonfie.refuseWithMessage(pick(TASK_REFUSE_LINES, bonfie));
                    return;
                }

                BonfieWanderRange range = BonfieWanderRange.byId(rangeId);
                // Wandering switches to WANDER and stores the range but does not call
                // clearWorkState, unlike the gather and care handlers.
                bonfie.setMode(BonfieMode.WANDER);
                bonfie.setWanderRange(range);
                bonfie.requestAction("nod_smile");
                player.method_7353(class_2561.method_43470(
                    "§d[Bonfie]§r хорошо, буду " + range.getDisplayNameRu().toLowerCase() + " от дома."), false);
            });
        });

        // Has no mood gate, so cancelling always succeeds for the owner, and all clearing is left
        // to cancelAllTasks.
        ServerPlayNetworking.registerGlobalReceiver(CANCEL_TASKS, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie == null) return;
                bonfie.cancelAllTasks();
                player.method_7353(class_2561.method_43470(
                    "§d[Bonfie]§r всё, бросаю дела. Иду к тебе."), false);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(SET_HOME, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie != null) {
                    // Home is taken from the player's method_24515() position, not Bonfie's, so
                    // the player picks the spot by standing on it.
                    bonfie.setHomePos(player.method_24515());
                    player.method_7353(class_2561.method_43470("§d[Bonfie]§r приняла эту точку как дом."), false);
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(PHYSICAL_CONTACT, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            // The action arrives as a free-form string. It drives the two value tables below and
            // then the reaction branch.
            String action = buf.method_19772();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie == null) return;

                // Affection and mood gains come from parallel switches with a 1.0/1.0 fallback for
                // unlisted actions. For example, "kiss" gives 6/6, "rub_belly" gives 3/6 and
                // "handshake" gives 1/2.
                float affection = switch (action) {
                    case "hug" -> 4.0f;
                    case "pet" -> 3.0f;
                    case "handshake" -> 1.0f;
                    case "kiss" -> 6.0f;
                    case "touch_chest" -> 3.0f;
                    case "scratch_ear" -> 2.0f;
                    case "rub_belly" -> 3.0f;
                    default -> 1.0f;
                };
                float mood = switch (action) {
                    case "hug" -> 5.0f;
                    case "pet" -> 4.0f;
                    case "handshake" -> 2.0f;
                    case "kiss" -> 6.0f;
                    case "touch_chest" -> 4.0f;
                    case "scratch_ear" -> 5.0f;
                    case "rub_belly" -> 6.0f;
                    default -> 1.0f;
                };

                BonfieMoodSystem.onAffectionateInteraction(bonfie, affection, mood);
                // The giggle plays for every action, known or not, before the reaction branch
                // runs.
                bonfie.playGiggleSound();

                switch (action) {
                    case "touch_chest" -> {
                        bonfie.requestAction("warm_hands");
                        // The argument 120 is the length passed to triggerBlushFace. The flirt
                        // faces below use 60, 50 or 120 in the same way.
                        bonfie.triggerBlushFace(120);
                        player.method_7353(class_2561.method_43470("§d[Bonfie]§r " + pick(CHEST_LINES, bonfie)), false);
                    }
                    case "scratch_ear" -> {
                        
                        // The boolean from method_43056 chooses which ear twitches, so repeated
                        // scratches can alternate sides.
                        bonfie.requestAction(bonfie.method_6051().method_43056()
                            ? "ear_twitch_right" : "ear_twitch_left");
                        bonfie.triggerFlirtFace(60);
                        player.method_7353(class_2561.method_43470("§d[Bonfie]§r " + pick(EAR_LINES, bonfie)), false);
                    }
                    case "rub_belly" -> {
                        bonfie.requestAction("belly_rub");
                        bonfie.triggerFlirtFace(50);
                        player.method_7353(class_2561.method_43470("§d[Bonfie]§r " + pick(BELLY_LINES, bonfie)), false);
                    }
                    // The default branch covers "hug", "pet", "handshake", "kiss" and any other
                    // string, and uses the action name itself as the requested animation. Only
                    // "kiss" adds a flirt face.
                    default -> {
                        bonfie.requestAction(action);
                        if ("kiss".equals(action)) {
                            bonfie.triggerFlirtFace(120);
                        }
                        if ("hug".equals(action) || "kiss".equals(action)) {
                            // Когда Bonfie в шторме — любое объятие/поцелуй
                            // её обрывает.
                            bonfie.calmDownFromStorm();
                        }
                    }
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(SLEEP_TOGETHER, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie == null) return;

                // The sleep gate is checked before the world test, so a refusal is shown whatever
                // world the player is in.
                if (BonfieMoodSystem.refusesSleep(bonfie)) {
                    bonfie.refuseWithMessage(pick(SLEEP_REFUSE_LINES, bonfie));
                    return;
                }

                // The request is forwarded only when the player's world is a class_3218, and
                // markInteraction is recorded only in that case.
                if (player.method_37908() instanceof class_3218 world) {
                    bonfie.markInteraction();
                    SleepTogetherManager.requestSleep(world, player, bonfie);
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(STOP_SLEEPING, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie != null) {
                    // No mood gate applies here. The lying flag is cleared, method_6340 is called
                    // on method_5942(), and a nod and the chat line confirm that Bonfie gets up.
                    bonfie.setLyingInBed(false);
                    bonfie.method_5942().method_6340();
                    bonfie.requestAction("nod_smile");
                    player.method_7353(class_2561.method_43470("§d[Bonfie]§r встаю."), false);
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(DIALOGUE_REQUEST, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            // The category string is passed unchanged to DialogueManager.getRandomStartNode.
            String category = buf.method_19772();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie == null) return;

                bonfie.markInteraction();

                DialogueNode node = DialogueManager.getRandomStartNode(category);
                // The talk sound plays only for a real node, but the reply is sent even when node
                // is null so the client gets a "no node" packet instead of waiting.
                if (node != null) {
                    bonfie.playTalkSound();
                }
                sendDialogueLine(player, entityId, node);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(DIALOGUE_CHOICE, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            // The client sends the id of the node it is showing and the index of the chosen label,
            // matching the order written by sendDialogueLine.
            String currentNodeId = buf.method_19772();
            int optionIndex = buf.readInt();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie == null) return;

                bonfie.markInteraction();

                // DialogueManager resolves the option and returns the next node, or null, which is
                // forwarded the same way as in DIALOGUE_REQUEST.
                DialogueNode next = DialogueManager.applyOptionAndGetNext(bonfie, currentNodeId, optionIndex);
                if (next != null) {
                    bonfie.playTalkSound();
                }
                sendDialogueLine(player, entityId, next);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(TOGGLE_SIT, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie == null) return;
                // Toggles on the current method_24345() value, and the same new value goes to both
                // method_24346 and method_6179 so the two stay in step.
                boolean newSitting = !bonfie.method_24345();
                bonfie.method_24346(newSitting);
                bonfie.method_6179(newSitting);
                bonfie.method_5942().method_6340();
                if (newSitting) {
                    player.method_7353(class_2561.method_43470("§d[Bonfie]§r хорошо, сяду здесь и подожду."), false);
                } else {
                    player.method_7353(class_2561.method_43470("§d[Bonfie]§r встаю, снова с тобой!"), false);
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(GO_HOME, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie == null) return;
                // Checks run in order. First a missing home position is refused, then a false
                // result from sendHomeAndWait is refused with the other-world message, and only
                // success produces the confirmation.
                if (bonfie.getHomePos().isEmpty()) {
                    bonfie.refuseWithMessage("А где наш дом? Ты ещё не показал мне это место — выбери в меню «Указать дом здесь».");
                    return;
                }
                if (!bonfie.sendHomeAndWait()) {
                    bonfie.refuseWithMessage("Наш дом в другом мире, отсюда мне туда не попасть. Вернёмся вместе — и я сразу побегу домой.");
                    return;
                }
                player.method_7353(class_2561.method_43470(
                    "§d[Bonfie]§r Хорошо, иду домой и буду ждать тебя там. Возвращайся поскорее!"), false);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(TELL_TIME, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie == null) return;
                // Marks the interaction, plays talk and "think_pose" feedback, and then hands off
                // to tellTime for the three chat lines.
                bonfie.markInteraction();
                bonfie.playTalkSound();
                bonfie.requestAction("think_pose");
                tellTime(bonfie, player);
            });
        });

        // Помощь и конвертацию выполняет BonfieHelpService.
        ServerPlayNetworking.registerGlobalReceiver(HELP_ACTION, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            byte action = buf.readByte();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie == null) return;
                // Only ownership is checked here. Mood rules and the meaning of the action byte
                // (see HELP_ENCHANT and the following constants) belong to
                // BonfieHelpService.perform.
                BonfieHelpService.perform(bonfie, player, action);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(CONVERT, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            byte recipe = buf.readByte();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie == null) return;
                // The recipe byte is passed unchanged to BonfieHelpService.convert, which handles
                // validation and the item changes.
                BonfieHelpService.convert(bonfie, player, recipe);
            });
        });

        // Спеть песню: останавливает текущий танец и начинает новый под
        // мелодию.
        ServerPlayNetworking.registerGlobalReceiver(PLAY_SONG, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie == null) return;
                bonfie.markInteraction();
                // stopDancing comes before startDancing, so a repeated request restarts the dance
                // from the beginning instead of stacking.
                bonfie.stopDancing();
                player.method_7353(class_2561.method_43470(
                    "§d[Bonfie]§r О, у меня в памяти записана одна песенка! Слушай... и потанцуй со мной!"),
                    false);
                // The song sound is played at Bonfie's coordinates with volume and pitch 1.0, but
                // only in a class_3218 world. The dance still starts even if that test fails.
                if (player.method_37908() instanceof class_3218 world) {
                    world.method_43128(null,
                        bonfie.method_23317(), bonfie.method_23318(), bonfie.method_23321(),
                        ModSounds.SONG, class_3419.field_15247, 1.0f, 1.0f);
                }
                bonfie.startDancing(BonfieEntity.SONG_LENGTH_TICKS);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(TOGGLE_INVULN, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie == null) return;
                // Flips the current flag, so each packet toggles protection, and the reply text
                // follows the new value.
                boolean on = !bonfie.isInvulnerableToPlayers();
                bonfie.setInvulnerableToPlayers(on);
                bonfie.requestAction("nod_smile");
                player.method_7353(class_2561.method_43470("§d[Bonfie]§r " + (on
                    ? "защита включена — теперь ты не сможешь случайно меня ранить."
                    : "защита выключена.")), false);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(OPEN_INVENTORY, (server, player, handler, buf, sender) -> {
            int entityId = buf.readInt();
            server.execute(() -> {
                BonfieEntity bonfie = getOwnedBonfie(player, entityId);
                if (bonfie == null) return;
                // The inventory size is read once when the menu is opened. An expanded inventory
                // gets the method_19247 container and otherwise method_19245 is used, both over
                // the same getBonfieInventory() object.
                final boolean big = bonfie.getBonfieInventory().isExpanded();
                class_3908 factory = new class_747(
                    (syncId, inv, p) -> big
                            ? class_1707.method_19247(syncId, inv, bonfie.getBonfieInventory())
                            : class_1707.method_19245(syncId, inv, bonfie.getBonfieInventory()),
                    class_2561.method_43470("Инвентарь Bonfie"));
                // The factory's title is the fixed "Инвентарь Bonfie" text, and method_17355 is
                // called with it on the requesting player.
                player.method_17355(factory);
            });
        });
    }

    /**
     * Indexed directly by method_30273() in tellTime, so that value must lie in 0..7 to match
     * these eight entries.
     */
    private static final String[] MOON_PHASES = {
        "полнолуние", "убывающая луна", "последняя четверть", "старая луна",
        "новолуние", "молодая луна", "первая четверть", "растущая луна"
    };

    /**
     * Maps ticks within a day (0..23999) to a Russian day-part name using upper bounds checked in
     * order. For example, 12500 falls past 12000 but below 13000 and gives "закат", and anything
     * from 22000 up gives "предрассветный час".
     */
    private static String dayPartRu(long timeOfDay) {
        if (timeOfDay < 1000) return "раннее утро";
        if (timeOfDay < 6000) return "утро";
        if (timeOfDay < 9000) return "полдень";
        if (timeOfDay < 12000) return "день";
        if (timeOfDay < 13000) return "закат";
        if (timeOfDay < 18000) return "вечер";
        if (timeOfDay < 22000) return "глубокая ночь";
        return "предрассветный час";
    }

    private static void tellTime(BonfieEntity bonfie, class_3222 player) {
        // The full tick count is split into tick within the day and elapsed whole days. The clock
        // offsets by six hours, so tick 0 reads 06:00.
        long full = bonfie.method_37908().method_8532();
        long timeOfDay = full % 24000L;
        long day = full / 24000L;
        // Worked example: full = 54500 gives timeOfDay 6500 and day 2. Hours are (6 + 6) % 24 =
        // 12, minutes are 500 * 60 / 1000 = 30, so the line reads 12:30, "полдень", day 3.
        int hours = (int) ((timeOfDay / 1000 + 6) % 24);
        int minutes = (int) (timeOfDay % 1000 * 60 / 1000);
        String moon = MOON_PHASES[bonfie.method_37908().method_30273()];
        // The coordinates are Bonfie's block position, not the player's.
        class_2338 pos = bonfie.method_24515();

        player.method_7353(class_2561.method_43470(String.format(
            "§d[Bonfie]§r Сейчас §f%02d:%02d§r — %s. Идёт §f%d§r-й день нашего мира.",
            hours, minutes, dayPartRu(timeOfDay), day + 1)), false);
        player.method_7353(class_2561.method_43470(String.format(
            "§d[Bonfie]§r Луна сегодня: §f%s§r.", moon)), false);
        player.method_7353(class_2561.method_43470(String.format(
            "§d[Bonfie]§r Мы с тобой стоим тут: §fX %d, Y %d, Z %d§r. Запомнил? А то я запомнила.",
            pos.method_10263(), pos.method_10264(), pos.method_10260())), false);
    }

    // Общий ownership guard для всех пакетов: проверка по id + владелец.
    private static BonfieEntity getOwnedBonfie(class_3222 player, int entityId) {
        // The id is looked up only in the player's current world, so a Bonfie in another world
        // resolves to null. Any packet for it is then dropped.
        class_1297 entity = player.method_37908().method_8469(entityId);
        // Returns null both for a non-Bonfie entity and for a Bonfie whose method_6171 rejects
        // this player. Every handler treats null as "ignore the request".
        if (entity instanceof BonfieEntity bonfie && bonfie.method_6171(player)) {
            return bonfie;
        }
        return null;
    }
}
