package ru.ixlenia.dialogue;

import java.util.List;
import java.util.Map;

/** One node of the dialogue tree. */
public class DialogueNode {
    public String id;
    public String text;
    public List<Option> options;

    public static class Option {
        public String label;
        public String next;
        /**
         * Gson leaves fields absent from the JSON at 0, so an option without mood or affection
         * changes nothing.
         */
        public float mood;       // mood change
        public float affection;  // affection change
        public String action;    // action requested from the entity, or null
    }

    /** Root of the dialogue_ru.json file. */
    public static class DialogueFile {
        public Map<String, List<String>> categories;
        public List<DialogueNode> nodes;
    }
}
