package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.nio.charset.StandardCharsets;

/** Stand-in for Minecraft 1.20.1's PacketByteBuf (class_2540): packet bytes over a netty buffer, with the game's string encoding. */
public class class_2540 {
    private static final int MAX_STRING_LENGTH = 32767;

    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public class_2540() {
        this(Unpooled.buffer());
    }

    public int readableBytes() { return buf.readableBytes(); }

    /** A new buffer holding a copy of the readable bytes. */
    public class_2540 copy() { return new class_2540(buf.copy()); }

    public class_2540 writeInt(int v) { buf.writeInt(v); return this; }

    public int readInt() { return buf.readInt(); }

    public class_2540 writeByte(int v) { buf.writeByte(v); return this; }

    public byte readByte() { return buf.readByte(); }

    public class_2540 writeBoolean(boolean v) { buf.writeBoolean(v); return this; }

    public boolean readBoolean() { return buf.readBoolean(); }

    public class_2540 writeFloat(float v) { buf.writeFloat(v); return this; }

    public float readFloat() { return buf.readFloat(); }

    public class_2540 writeVarInt(int v) {
        while ((v & ~0x7F) != 0) {
            buf.writeByte((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        buf.writeByte(v);
        return this;
    }

    public int readVarInt() {
        int result = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = buf.readByte();
            result |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return result;
        }
    }

    /** Writes the string as a VarInt byte length and its UTF-8 bytes. */
    public class_2540 method_10814(String s) {
        // Too long a string gives IllegalArgumentException here, where Minecraft throws netty's
        // EncoderException and also limits the encoded byte length.
        if (s.length() > MAX_STRING_LENGTH)
            throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        int len = readVarInt();
        // Minecraft throws DecoderException instead and also rejects a decoded string longer than
        // the character limit; this stub does neither.
        if (len < 0 || len > MAX_STRING_LENGTH * 3)
            throw new IllegalStateException("The received encoded string buffer length is out of range: " + len);
        if (len > buf.readableBytes())
            throw new IndexOutOfBoundsException("String length " + len + " exceeds the " + buf.readableBytes() + " readable bytes");
        byte[] bytes = new byte[len];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
