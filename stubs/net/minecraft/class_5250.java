package net.minecraft;

/** Stand-in for Minecraft 1.20.1's MutableText (class_5250): a text that can have more text appended. */
public class class_5250 implements class_2561 {
    private final StringBuilder content;

    public class_5250(String text) {
        this.content = new StringBuilder(text);
    }

    @Override
    public String getString() { return content.toString(); }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2561 t && t.getString().equals(getString());
    }

    @Override
    public int hashCode() { return getString().hashCode(); }

    @Override
    public String toString() { return getString(); }
}
