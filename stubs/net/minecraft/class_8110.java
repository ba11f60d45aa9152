/** Stand-in for Minecraft 1.20.1's DamageType (class_8110): a kind of damage, named by its message id; damage sources name their type by registry key. */
package net.minecraft;

public final class class_8110 {
    private final String msgId;

    public class_8110(String msgId) { this.msgId = msgId; }
}
