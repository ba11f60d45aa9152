package net.minecraft;

import java.util.function.Supplier;

/** Stand-in for Minecraft 1.20.1's ButtonWidget (class_4185): a clickable widget that runs its press action. */
public class class_4185 extends class_339 {
    public static final NarrationSupplier field_40754 = Supplier::get;

    protected final class_4241 onPress;
    protected final NarrationSupplier narrationSupplier;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, NarrationSupplier narrationSupplier) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.narrationSupplier = narrationSupplier;
    }

    /** Runs the button's action. */
    public void press() {
        onPress.onPress(this);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        press();
    }

    /** A plain button: a grey box, lighter when hovered, with the message centred. */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        context.method_25294(x, y, x + width, y + height, hovered ? 0xFF000000 : 0xFF202020);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, hovered ? 0xFF8080A0 : 0xFF6F6F6F);
        class_327 tr = class_310.method_1551().field_1772;
        context.method_25300(tr, method_25369().getString(), x + width / 2, y + (height - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0);
    }

    /** Stand-in for ButtonWidget.PressAction (class_4185.class_4241). */
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** Stand-in for ButtonWidget.NarrationSupplier: turns the button's message into its narration. */
    @FunctionalInterface
    public interface NarrationSupplier {
        class_5250 createNarrationMessage(Supplier<class_5250> textSupplier);
    }
}
