/*
 * Listens for player deaths and sends the dead player's Bonfie companions home across every server
 * world, messaging the player once per companion that actually left. register must run once during
 * startup.
 */
package ru.ixlenia.entity;

import java.util.List;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * При смерти хозяина его Бонфи возвращаются домой и сообщают об этом владельцу.
 */
public final class BonfieHomeGuard {

    private BonfieHomeGuard() {}

    public static void register() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Deaths of non-player entities are ignored.
            if (!(entity instanceof class_3222 player)) return;
            MinecraftServer server = player.method_5682();
            // No server means no worlds to search.
            if (server == null) return;
            sendCompanionsHome(server, player);
        });
    }

    private static void sendCompanionsHome(MinecraftServer server, class_3222 player) {
        // The search covers every world the server returns, so companions in other dimensions are
        // included.
        for (class_3218 world : server.method_3738()) {
            List<? extends BonfieEntity> list = world.method_18198(
                    ModEntities.BONFIE,
                    b -> b.method_5805() && b.method_6171(player));
            for (BonfieEntity bonfie : list) {
                // The message is sent only when sendHomeAndWait returns true; companions that
                // decline stay silent.
                if (bonfie.sendHomeAndWait()) {
                    player.method_7353(class_2561.method_43470(
                            "§d[Bonfie]§r Я почувствовала, что с тобой случилось... "
                                    + "Не могу на это смотреть. Я вернулась домой и жду тебя здесь. "
                                    + "Возвращайся ко мне целым, хорошо?"), false);
                }
            }
        }
    }
}
