package net.fabricmc.fabric.api.itemgroup.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1761;
import net.minecraft.class_5321;
import net.minecraft.class_7706;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Fabric API's ItemGroupEvents: one modify-entries event per item group key; the host fills the groups once. */
public final class ItemGroupEvents {
    private ItemGroupEvents() {}

    private static final Map<class_5321<class_1761>, Event<ModifyEntries>> EVENTS = new LinkedHashMap<>();

    public static Event<ModifyEntries> modifyEntriesEvent(class_5321<class_1761> group) {
        return EVENTS.computeIfAbsent(group, g -> new Event<>(ModifyEntries.class, listeners -> entries -> {
            for (ModifyEntries listener : listeners) listener.modifyEntries(entries);
        }));
    }

    /** Host: lets the listeners add their entries to each item group of class_7706 (call once). */
    public static void fillAll() {
        for (Map.Entry<class_5321<class_1761>, Event<ModifyEntries>> e : EVENTS.entrySet()) {
            class_1761 group = class_7706.getGroup(e.getKey());
            if (group != null) e.getValue().invoker().modifyEntries(new FabricItemGroupEntries(group.entries()));
        }
    }

    @FunctionalInterface
    public interface ModifyEntries {
        void modifyEntries(FabricItemGroupEntries entries);
    }
}
