package net.minecraft;

import java.util.Iterator;
import java.util.List;

/** Stand-in for Minecraft 1.20.1's Direction (class_2350): the six block faces. */
public enum class_2350 {
    field_11033("down", 0, -1, 0, -1),
    field_11036("up", 0, 1, 0, -1),
    field_11043("north", 0, 0, -1, 2),
    field_11035("south", 0, 0, 1, 0),
    field_11039("west", -1, 0, 0, 1),
    field_11034("east", 1, 0, 0, 3);

    private final String name;
    private final int dx, dy, dz;
    /** Index among the horizontal directions in rotation order S, W, N, E; -1 for up and down. */
    private final int horizontal;

    class_2350(String name, int dx, int dy, int dz, int horizontal) {
        this.name = name;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.horizontal = horizontal;
    }

    private static final class_2350[] BY_ROTATION = {field_11035, field_11039, field_11043, field_11034};

    public int getOffsetX() { return dx; }

    public int getOffsetY() { return dy; }

    public int getOffsetZ() { return dz; }

    /** Yaw of a horizontal direction: south 0, west 90, north 180, east 270. */
    public float method_10144() {
        return (horizontal & 3) * 90.0F;
    }

    public static class_2350 method_10150(double rotation) {
        return BY_ROTATION[(int) Math.floor(rotation / 90.0 + 0.5) & 3];
    }

    public class_2350 method_10153() {
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    /** north -> east -> south -> west -> north; up and down cannot be rotated. */
    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    @Override
    public String toString() { return name; }

    /** Stand-in for Minecraft 1.20.1's Direction.Type (class_2350.class_2353): the horizontal directions. */
    public enum class_2353 implements Iterable<class_2350> {
        field_11062(List.of(field_11043, field_11034, field_11035, field_11039));

        private final List<class_2350> directions;

        class_2353(List<class_2350> directions) {
            this.directions = directions;
        }

        @Override
        public Iterator<class_2350> iterator() { return directions.iterator(); }
    }
}
