package net.minecraft;

/** Stand-in for Minecraft 1.20.1's CampfireBlock (class_3922): a campfire, LIT by default; drops two charcoal. */
public class class_3922 extends class_2248 {
    public static final class_2746 field_17352 = class_2746.of("lit");

    public class_3922(class_4970.class_2251 settings) {
        super(settings.partialShape());
        addProperty(field_17352, true);
    }
}
