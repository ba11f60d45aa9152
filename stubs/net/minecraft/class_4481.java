package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BeehiveBlock (class_4481): a beehive or bee nest with HONEY_LEVEL 0..5. */
public class class_4481 extends class_2248 {
    public static final class_2758 field_20420 = class_2758.of("honey_level", 0, 5);

    public class_4481(class_4970.class_2251 settings) {
        super(settings);
        addProperty(field_20420, 0);
    }
}
