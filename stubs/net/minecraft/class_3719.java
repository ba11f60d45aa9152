package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BarrelBlockEntity (class_3719): a barrel's 27 slots. */
public class class_3719 extends class_2624 {
    public class_3719(class_2338 pos, class_2680 state) {
        super(pos, state, 27);
    }
}
