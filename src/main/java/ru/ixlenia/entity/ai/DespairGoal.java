/*
 * Holds Bonfie still while she despairs, is out of bed and is not malfunctioning. The same
 * active() check decides both starting and continuing. Starting stops her path, sets two flags and
 * plays a first cry. Each tick then keeps her from moving while two countdowns trigger repeat
 * cries and spoken pleas at random intervals.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_2398;
import net.minecraft.class_3218;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.mood.BonfieMoodSystem;

/**
 * Loneliness despair: while the mood is truly bad (and she isn't malfunctioning)
 * Bonfie stops walking and sits down, crying now and then and pleading with her
 * owner to stay.
 */
public class DespairGoal extends class_1352 {

    private static final String[] PLEAS = {
            "Мне так плохо... останься со мной, пожалуйста.",
            "Я не могу никуда идти. Мне слишком грустно.",
            "Ты забыл обо мне совсем... мне очень больно.",
            "Обними меня. Хоть немного побудь рядом.",
            "Мне нужно, чтобы обо мне позаботились... пожалуйста."
    };

    private final BonfieEntity bonfie;
    private int chatTimer;
    private int cryTimer;

    public DespairGoal(BonfieEntity bonfie) {
        this.bonfie = bonfie;
        this.method_6265(EnumSet.noneOf(class_1352.class_4134.class));
    }

    @Override
    public boolean method_6264() {
        return active();
    }

    @Override
    public boolean method_6266() {
        return active();
    }

    private boolean active() {
        return !bonfie.isLyingInBed()
                && BonfieMoodSystem.despairs(bonfie)
                && !BonfieMoodSystem.malfunctioning(bonfie);
    }

    @Override
    public void method_6269() {
        bonfie.method_5942().method_6340();
        bonfie.method_24346(true);
        bonfie.method_6179(true);
        bonfie.requestAction("cry");
        // The first plea comes 160 ticks after the start, and the second cry comes after 100
        // ticks.
        chatTimer = 160;
        cryTimer = 100;
    }

    @Override
    public void method_6270() {
        // Undoes the two flags that the start set to true, whichever condition ended the goal.
        bonfie.method_24346(false);
        bonfie.method_6179(false);
    }

    @Override
    public void method_6268() {
        // Navigation is stopped again on every tick, not only at the start, so any path set in the
        // meantime is cancelled at once.
        bonfie.method_5942().method_6340();
        if (--cryTimer <= 0) {
            // nextInt(120) yields 0..119, so the next cry comes 160 to 279 ticks later; the tear
            // particles appear only in a server world.
            cryTimer = 160 + bonfie.method_6051().method_43048(120);
            bonfie.requestAction("cry");
            if (bonfie.method_37908() instanceof class_3218 sw) {
                sw.method_14199(class_2398.field_18306, bonfie.method_23317(),
                        bonfie.method_23323(0.9), bonfie.method_23321() - 0.2, 4, 0.12, 0.05, 0.12, 0.0);
            }
        }
        if (--chatTimer <= 0) {
            // The next plea comes 240 to 399 ticks later; a random entry of the five pleas is sent
            // to the owner with a duration of 120.
            chatTimer = 240 + bonfie.method_6051().method_43048(160);
            bonfie.speakToOwner(PLEAS[bonfie.method_6051().method_43048(PLEAS.length)], 120);
        }
    }
}
