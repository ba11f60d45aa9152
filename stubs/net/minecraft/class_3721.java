package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BellBlockEntity (class_3721): a bell that rings when struck. */
public class class_3721 extends class_2586 {
    public boolean ringing;

    public class_3721(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    /** Strikes the bell from the given side: it (re)starts ringing; the sound is the striker's to play. */
    public void method_17031(class_2350 direction) {
        ringing = true;
    }
}
