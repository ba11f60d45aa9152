package net.minecraft;

/** Stand-in for Minecraft 1.20.1's AbstractSkullBlock (class_2190): a mob head or skull block of some skull type. */
public abstract class class_2190 extends class_2248 {
    private final class_2484.class_2485 type;

    protected class_2190(class_2484.class_2485 type, class_4970.class_2251 settings) {
        super(settings.partialShape());
        this.type = type;
    }

    public class_2484.class_2485 method_9327() {
        return type;
    }
}
