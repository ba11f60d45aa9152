/** Stand-in for Minecraft 1.20.1's WorldBorder (class_2784): a square around a centre, 60,000,000 wide by default. */
package net.minecraft;

public class class_2784 {
    private double centerX;
    private double centerZ;
    private double size = 6.0E7;

    public boolean method_11952(class_2338 pos) {
        double half = size / 2.0;
        return pos.method_10263() + 1 > centerX - half && pos.method_10263() < centerX + half
                && pos.method_10260() + 1 > centerZ - half && pos.method_10260() < centerZ + half;
    }
}
