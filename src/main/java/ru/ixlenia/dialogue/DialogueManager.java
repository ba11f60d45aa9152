package ru.ixlenia.dialogue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.mood.BonfieMoodSystem;

/**
 * Loads the dialogue tree and serves GUI requests.
 *
 * Flow: getRandomStartNode(category) → greeting line → buttons; on answer →
 * applyOptionAndGetNext() applies the option's mood/affection/action and returns
 * the next node (or null = GUI closes).
 */
public final class DialogueManager {
    private static final Gson GSON = new GsonBuilder().create();
    /**
     * These maps start empty, so lookups before load(), or after a missing resource, return null
     * instead of throwing.
     */
    private static Map<String, DialogueNode> nodesById = new HashMap<>();
    private static Map<String, List<String>> categories = new HashMap<>();
    private static final Random RANDOM = new Random();

    private DialogueManager() {}

    /** Load from the mod resource {@code assets/bonfie/dialogue/dialogue_ru.json}. */
    public static void load() {
        try (InputStream stream = DialogueManager.class
                .getClassLoader().getResourceAsStream("assets/bonfie/dialogue/dialogue_ru.json")) {
            if (stream == null) {
                System.err.println("[Bonfie] dialogue_ru.json не найден в ресурсах мода!");
                return;
            }
            DialogueNode.DialogueFile file = GSON.fromJson(
                    new InputStreamReader(stream, StandardCharsets.UTF_8),
                    DialogueNode.DialogueFile.class);

            // A fresh map is built on each load, so nodes from an earlier load do not survive.
            // With duplicate ids, the later node wins.
            nodesById = new HashMap<>();
            for (DialogueNode node : file.nodes) {
                nodesById.put(node.id, node);
            }
            categories = file.categories;
            System.out.println("[Bonfie] Загружено диалоговых узлов: " + nodesById.size());
        } catch (Exception e) {
            // Any failure, including malformed JSON, is only logged. The game keeps running with
            // whatever maps were assigned before the failure.
            System.err.println("[Bonfie] Ошибка загрузки диалогов: " + e.getMessage());
        }
    }

    public static DialogueNode getNode(String id) {
        return nodesById.get(id);
    }

    /** Random start node for a category (e.g. "greeting"); null if unknown/empty. */
    public static DialogueNode getRandomStartNode(String category) {
        List<String> ids = categories.get(category);
        if (ids == null || ids.isEmpty()) return null;
        // Uniform pick. An id listed in a category but absent from the nodes yields null.
        String chosen = ids.get(RANDOM.nextInt(ids.size()));
        return nodesById.get(chosen);
    }

    /**
     * Applies the option's mood/affection and action, returns the next node.
     * Returns null when the option/next is absent → the GUI closes.
     */
    public static DialogueNode applyOptionAndGetNext(BonfieEntity bonfie, String currentNodeId, int optionIndex) {
        DialogueNode current = nodesById.get(currentNodeId);
        if (current == null || current.options == null) return null;
        // An out-of-range index closes the dialogue instead of throwing.
        if (optionIndex < 0 || optionIndex >= current.options.size()) return null;

        DialogueNode.Option option = current.options.get(optionIndex);

        // Non-zero affection goes through the affectionate path;
        // otherwise a plain positive mood nudge.
        if (option.affection != 0) {
            // Affection takes precedence, and the mood change travels with it, so the mood is
            // never applied twice.
            BonfieMoodSystem.onAffectionateInteraction(bonfie, option.affection, option.mood);
        } else if (option.mood != 0) {
            // A negative mood with zero affection still goes through onPositiveInteraction.
            BonfieMoodSystem.onPositiveInteraction(bonfie, option.mood);
        }

        // Hand the option's action to the entity.
        if (option.action != null) {
            bonfie.requestAction(option.action);
        }

        // A next id that names no loaded node also returns null and closes the GUI.
        return option.next != null ? nodesById.get(option.next) : null;
    }
}
