package net.minecraft;

/** Stand-in for Minecraft 1.20.1's NbtElement (class_2520): a node of NBT data (number, string, list or compound). */
public interface class_2520 {
    byte BYTE_TYPE = 1;
    byte SHORT_TYPE = 2;
    byte INT_TYPE = 3;
    byte LONG_TYPE = 4;
    byte FLOAT_TYPE = 5;
    byte DOUBLE_TYPE = 6;
    byte STRING_TYPE = 8;
    byte LIST_TYPE = 9;
    byte COMPOUND_TYPE = 10;
    byte INT_ARRAY_TYPE = 11;
    /** Accepted by contains(key, type) for any number type. */
    int NUMBER_TYPE = 99;

    byte getType();

    class_2520 copy();

    /** A number, string or int array element; the value is immutable. */
    final class Value implements class_2520 {
        private final byte type;
        private final Object value;

        public Value(byte type, Object value) {
            this.type = type;
            this.value = value;
        }

        public static Value of(byte b) { return new Value(BYTE_TYPE, b); }
        public static Value of(int i) { return new Value(INT_TYPE, i); }
        public static Value of(float f) { return new Value(FLOAT_TYPE, f); }
        public static Value of(double d) { return new Value(DOUBLE_TYPE, d); }
        public static Value of(String s) { return new Value(STRING_TYPE, s); }
        /**
         * The array is copied on the way in, whereas Minecraft's int array element keeps the
         * caller's array, so later writes to it show through there.
         */
        public static Value of(int[] a) { return new Value(INT_ARRAY_TYPE, a.clone()); }

        @Override public byte getType() { return type; }

        @Override public class_2520 copy() { return type == INT_ARRAY_TYPE ? of((int[]) value) : this; }

        public boolean isNumber() { return value instanceof Number; }

        public Number number() { return value instanceof Number n ? n : 0; }

        public String string() { return value instanceof String s ? s : asString(); }

        public int[] intArray() { return value instanceof int[] a ? a.clone() : new int[0]; }

        public String asString() {
            if (value instanceof int[] a) return java.util.Arrays.toString(a);
            return String.valueOf(value);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Value v) || v.type != type) return false;
            if (value instanceof int[] a) return java.util.Arrays.equals(a, (int[]) v.value);
            return value.equals(v.value);
        }

        @Override
        public int hashCode() {
            return value instanceof int[] a ? java.util.Arrays.hashCode(a) : value.hashCode();
        }

        @Override
        public String toString() {
            return switch (type) {
                case BYTE_TYPE -> value + "b";
                case SHORT_TYPE -> value + "s";
                case LONG_TYPE -> value + "L";
                case FLOAT_TYPE -> value + "f";
                case DOUBLE_TYPE -> value + "d";
                // Always uses double quotes; Minecraft wraps the text in single quotes when the
                // first quote character in it is a double quote.
                case STRING_TYPE -> "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                case INT_ARRAY_TYPE -> "[I;" + asString().substring(1);
                default -> String.valueOf(value);
            };
        }
    }
}
