package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Text (class_2561): a chat or UI text; here its plain string with formatting codes. */
public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    @Override
    String getString();
}
