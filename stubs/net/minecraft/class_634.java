package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ClientPlayNetworkHandler (class_634): the client's end of the one connection; handed to packet receivers. */
public class class_634 {
    private final class_310 client;

    public class_634(class_310 client) {
        this.client = client;
    }
}
