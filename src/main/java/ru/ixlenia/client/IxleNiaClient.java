/*
 * Client-side entry point: binds the Bonfie entity type to BonfieRenderer, registers two global
 * packet receivers that turn server messages into screens, and adds the HUD renderer. Each
 * receiver reads every field off the buffer inside the packet handler and only then hands the
 * screen work to client.execute, so that work runs on the client thread using plain values rather
 * than the buffer. The read order in each receiver must match the order the sender writes that
 * packet, since the fields carry no tags.
 */
package ru.ixlenia.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

import ru.ixlenia.client.gui.BonfieDialogueScreen;
import ru.ixlenia.client.gui.BonfieMenuScreen;
import ru.ixlenia.client.hud.BonfieHudRenderer;
import ru.ixlenia.client.render.BonfieRenderer;
import ru.ixlenia.entity.BonfieCareTask;
import ru.ixlenia.entity.BonfieFollowPolicy;
import ru.ixlenia.entity.BonfieGatherTask;
import ru.ixlenia.entity.BonfieMode;
import ru.ixlenia.entity.BonfieWanderRange;
import ru.ixlenia.entity.ModEntities;
import ru.ixlenia.network.BonfieNetworking;

public class IxleNiaClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(ModEntities.BONFIE, BonfieRenderer::new);

        // Receive OPEN_MENU packet from server -> open GUI
        ClientPlayNetworking.registerGlobalReceiver(BonfieNetworking.OPEN_MENU,
                (client, handler, buf, sender) -> {
                    // Fields are read strictly in wire order: entity id, four floats for health,
                    // max health, mood and affection, then mode and follow policy as byte ids
                    // decoded by byId.
                    int entityId = buf.readInt();
                    float hp = buf.readFloat();
                    float maxHp = buf.readFloat();
                    float mood = buf.readFloat();
                    float affection = buf.readFloat();
                    BonfieMode mode = BonfieMode.byId(buf.readByte());
                    BonfieFollowPolicy followPolicy = BonfieFollowPolicy.byId(buf.readByte());
                    boolean sitting = buf.readBoolean();
                    buf.readBoolean(); // skipped, the menu does not use it
                    BonfieGatherTask gatherTask = BonfieGatherTask.byId(buf.readByte());
                    BonfieCareTask careTask = BonfieCareTask.byId(buf.readByte());
                    BonfieWanderRange wanderRange = BonfieWanderRange.byId(buf.readByte());
                    boolean godMode = buf.readBoolean();

                    client.execute(() -> client.method_1507(new BonfieMenuScreen(
                            entityId, hp, maxHp, mood, affection, mode, followPolicy, sitting,
                            gatherTask, careTask, wanderRange, godMode)));
                });

        ClientPlayNetworking.registerGlobalReceiver(BonfieNetworking.DIALOGUE_LINE,
                (client, handler, buf, sender) -> {
                    int entityId = buf.readInt();
                    // A false flag means no node follows, so nothing more is read and the code
                    // passes null to method_1507 only when field_1755 holds a
                    // BonfieDialogueScreen, leaving any other open screen alone.
                    boolean hasNode = buf.readBoolean();
                    if (!hasNode) {
                        client.execute(() -> {
                            if (client.field_1755 instanceof BonfieDialogueScreen) {
                                client.method_1507(null);
                            }
                        });
                        return;
                    }
                    String nodeId = buf.method_19772();
                    String text = buf.method_19772();
                    // The option count prefixes the option strings; a count of zero yields an
                    // empty list, which BonfieDialogueScreen turns into a single close row.
                    int optionCount = buf.readInt();
                    List<String> options = new ArrayList<>(optionCount);
                    for (int i = 0; i < optionCount; i++) {
                        options.add(buf.method_19772());
                    }
                    client.execute(() -> client.method_1507(new BonfieDialogueScreen(entityId, nodeId, text, options)));
                });

        HudRenderCallback.EVENT.register(new BonfieHudRenderer());
    }
}
