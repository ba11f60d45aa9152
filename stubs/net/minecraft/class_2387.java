package net.minecraft;

/** Stand-in for Minecraft 1.20.1's JukeboxBlock (class_2387): a jukebox; HAS_RECORD while a disc plays. */
public class class_2387 extends class_2248 {
    public static final class_2746 field_11180 = class_2746.of("has_record");

    public class_2387(class_4970.class_2251 settings) {
        super(settings);
        addProperty(field_11180, false);
    }
}
