package net.minecraft;

/** Stand-in for Minecraft 1.20.1's MushroomPlantBlock (class_2420): a small mushroom without collision. */
public class class_2420 extends class_2248 {
    public class_2420(class_4970.class_2251 settings) {
        super(settings.noCollision());
    }
}
