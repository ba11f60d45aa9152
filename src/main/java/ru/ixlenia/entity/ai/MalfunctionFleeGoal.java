/*
 * Makes Bonfie retreat while BonfieMoodSystem reports a malfunction, as long as her owner exists,
 * passes method_5805 and holds field_17527 in neither hand. method_6266 reuses that check, so the
 * goal ends once any part fails. method_6269 resets several of her flags and her target and zeroes
 * both timers. method_6268 then keeps her looking at the owner, speaks periodically and, every 10
 * calls, sets a navigation destination derived from both positions; method_6270 calls method_6340
 * on her navigation.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1802;
import net.minecraft.class_243;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.mood.BonfieMoodSystem;

/** While malfunctioning, keeps running away from the owner unless they hold the flower. */
public class MalfunctionFleeGoal extends class_1352 {

    private static final String[] FLEE_LINES = {
            "Не подходи... ты совсем обо мне не заботился.",
            "Мне больно тебе доверять. Докажи, что тебе не всё равно.",
            "Принеси мне розы, если хочешь вернуть моё доверие.",
            "Я убегаю не от тебя — от того, как одиноко мне стало.",
            "Подари мне цветы... и, может быть, я поверю снова."
    };

    private final BonfieEntity bonfie;

    /**
     * Both timers count down in method_6268 and fire at zero or below, so zeroing them in
     * method_6269 makes the first tick speak and set a path at once.
     */
    private int repathTimer;
    private int chatTimer;

    public MalfunctionFleeGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!BonfieMoodSystem.malfunctioning(bonfie)) {
            return false;
        }
        class_1309 owner = bonfie.method_35057();
        return owner != null && owner.method_5805() && !ownerHoldsRoses(owner);
    }

    @Override
    public boolean method_6266() {
        return method_6264();
    }

    @Override
    public void method_6269() {
        bonfie.method_24346(false);
        bonfie.method_6179(false);
        bonfie.method_5980(null);
        bonfie.method_19540(false);
        chatTimer = 0;
        repathTimer = 0;
    }

    @Override
    public void method_6270() {
        bonfie.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        class_1309 owner = bonfie.method_35057();
        if (owner == null) {
            return;
        }
        bonfie.method_5988().method_35111(owner);

        if (--chatTimer <= 0) {
            // Lines are spaced at least 160 calls apart, plus a random extra from
            // method_43048(120).
            chatTimer = 160 + bonfie.method_6051().method_43048(120);
            bonfie.speakToOwner(FLEE_LINES[bonfie.method_6051().method_43048(FLEE_LINES.length)], 100);
        }

        if (--repathTimer <= 0) {
            repathTimer = 10;
            class_243 away = bonfie.method_19538().method_1020(owner.method_19538());
            // If the vector built from the two positions is near zero by method_1027, the fixed
            // vector (1, 0, 0) replaces it so that a destination can still be computed.
            if (away.method_1027() < 1.0E-4) {
                away = new class_243(1.0, 0.0, 0.0);
            }
            class_243 dest = bonfie.method_19538().method_1019(away.method_1029().method_1021(10.0));
            bonfie.method_5942().method_6337(dest.field_1352, dest.field_1351, dest.field_1350, 1.5);
        }
    }

    private boolean ownerHoldsRoses(class_1309 owner) {
        // Either hand counts: field_17527 in method_6047 or in method_6079 stops the flee.
        return owner.method_6047().method_31574(class_1802.field_17527)
                || owner.method_6079().method_31574(class_1802.field_17527);
    }
}
