package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BellBlock (class_3709): a bell, with a bell block entity. */
public class class_3709 extends class_2248 {
    public class_3709(class_4970.class_2251 settings) {
        super(settings.partialShape().blockEntity(class_3721::new));
    }
}
