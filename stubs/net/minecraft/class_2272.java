package net.minecraft;

/** Stand-in for Minecraft 1.20.1's CakeBlock (class_2272): a placed cake with BITES 0..6. */
public class class_2272 extends class_2248 {
    public static final class_2758 field_10739 = class_2758.of("bites", 0, 6);

    public class_2272(class_4970.class_2251 settings) {
        super(settings.partialShape().dropsNothing());
        addProperty(field_10739, 0);
    }
}
