/*
 * Runs the common-side setup once at load: registers entities, items and sounds, then loads
 * dialogue data, installs the server packet receivers, hooks the sleep, chatter and home-guard
 * managers, and prints a startup line; MOD_ID holds the namespace string used across the code.
 */
package ru.ixlenia;

import net.fabricmc.api.ModInitializer;

import ru.ixlenia.chatter.BonfieChatterManager;
import ru.ixlenia.dialogue.DialogueManager;
import ru.ixlenia.entity.BonfieHomeGuard;
import ru.ixlenia.entity.ModEntities;
import ru.ixlenia.item.ModItems;
import ru.ixlenia.network.BonfieNetworking;
import ru.ixlenia.sleep.SleepTogetherManager;
import ru.ixlenia.sound.ModSounds;

public class IxleNia implements ModInitializer {
    public static final String MOD_ID = "bonfie";

    @Override
    public void onInitialize() {
        ModEntities.register();
        ModItems.register();
        ModSounds.register();
        DialogueManager.load();
        BonfieNetworking.registerServerReceivers();
        SleepTogetherManager.register();
        BonfieChatterManager.register();
        BonfieHomeGuard.register();
        System.out.println("[Bonfie] Мод инициализирован.");
    }
}
