package net.minecraft;

/** Stand-in for Minecraft 1.20.1's VineBlock (class_2541): vines, without collision, replaceable, dropped only with shears. */
public class class_2541 extends class_2248 {
    public class_2541(class_4970.class_2251 settings) {
        super(settings.noCollision().replaceable().dropsNothing().shearsDropSelf());
    }
}
