package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BellBlockEntity (class_3721): a bell that rings when struck. */
public class class_3721 extends class_2586 {
    public boolean ringing;

    public class_3721(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    /** Strikes the bell from the given side: it (re)starts ringing and the world records the bell sound. */
    public void method_17031(class_2350 direction) {
        ringing = true;
        if (world != null) world.method_8396(null, pos, bellSound(), class_3419.field_15245, 2.0f, 1.0f);
    }

    private static class_3414 bellSound() {
        class_2960 id = new class_2960("block.bell.use");
        class_3414 sound = class_7923.field_41172.method_10223(id);
        return sound != null ? sound : class_3414.method_47908(id);
    }
}
