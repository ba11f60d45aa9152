package ru.ixlenia;

import host.GameHost;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;
import ru.ixlenia.network.BonfieNetworking;
import software.bernie.geckolib.core.animation.RawAnimation;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.jupiter.api.Assertions.fail;

/** Shared set-up for the job tests: a fresh host world, a Bonfie from the egg, packets as the client sends them. */
public class HostFixture {
    public final GameHost host;
    public final class_3222 player;

    public HostFixture() {
        try {
            host = new GameHost();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        player = host.getPlayer();
    }

    /** A Bonfie spawned from the egg on the ground two blocks from the player. */
    public BonfieEntity spawn() {
        host.useSpawnEgg(2, 63, 2);
        host.tick(1);
        return (BonfieEntity) host.nearestBonfie();
    }

    /** A Bonfie tamed the player's way: rose bushes until one takes. */
    public BonfieEntity tamed() {
        BonfieEntity b = spawn();
        host.hold("minecraft:rose_bush", 64);
        for (int i = 0; i < 60 && !b.method_6181(); i++) host.click(false);
        if (!b.method_6181()) throw new IllegalStateException("not tamed after 60 rose bushes");
        host.hold("minecraft:air", 1);
        chat().clear();
        return b;
    }

    /** Sends a packet as the client does (entity id first, then the payload) and lets the server run it. */
    public void send(class_2960 channel, BonfieEntity b, Consumer<class_2540> payload) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(b.method_5628());
        payload.accept(buf);
        if (!ServerPlayNetworking.receive(player, channel, buf)) throw new IllegalStateException("no receiver for " + channel);
        host.tick(1);
    }

    public void send(class_2960 channel, BonfieEntity b) {
        send(channel, b, buf -> {});
    }

    /** The mode row of the modes screen (SET_MODE). */
    public void mode(BonfieEntity b, BonfieMode m) {
        send(BonfieNetworking.SET_MODE, b, buf -> buf.writeByte(m.getId()));
    }

    /** Server ticks (the client's drawing plays no part in goals and is many times slower) until done; returns the ticks taken, fails after max. */
    public int until(int max, BooleanSupplier done) {
        for (int i = 1; i <= max; i++) {
            host.getServer().tick();
            if (done.getAsBoolean()) return i;
        }
        return fail("not within " + max + " ticks");
    }

    /** The animation her action controller last triggered, without its prefix; "" if none. */
    public static String action(BonfieEntity b) {
        RawAnimation r = b.getAnimatableInstanceCache().getManagerForId(b.method_5628())
                .getAnimationControllers().get("action").getTriggeredAnimation();
        return r == null ? "" : r.getAnimationStages().get(0).animationName().replace("animation.bonfie.", "");
    }

    /** Her five refusals of a mode or task on low mood. */
    public static final String[] TASK_REFUSALS = {"нет настроения работать", "Мне сейчас слишком тяжело",
            "Не хочу ничего делать", "потом уже задачи", "а не работа"};

    /** How many chat lines from index `from` on are one of the given refusals. */
    public long refusals(int from, String[] lines) {
        return chat().subList(from, chat().size()).stream()
                .filter(l -> java.util.Arrays.stream(lines).anyMatch(l::contains)).count();
    }

    public List<String> chat() {
        return player.getChatLines();
    }

    public String lastChat() {
        List<String> c = chat();
        return c.isEmpty() ? "" : c.get(c.size() - 1);
    }

    public boolean chatContains(String part) {
        return chat().stream().anyMatch(l -> l.contains(part));
    }
}
