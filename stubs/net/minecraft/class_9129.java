// Stand-in for RegistryByteBuf (Minecraft), only what this mod uses: a plain growable byte buffer.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_9129 {
    private byte[] data;
    private int writerIndex;
    private int readerIndex;

    /** An empty buffer to write into. */
    public class_9129() {
        this.data = new byte[64];
    }

    /** A buffer holding these bytes, to read from. */
    public class_9129(byte[] bytes) {
        this.data = bytes.clone();
        this.writerIndex = bytes.length;
    }

    /** The bytes written so far. */
    public byte[] toByteArray() {
        return Arrays.copyOf(data, writerIndex);
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    private void put(long value, int bytes) {
        if (writerIndex + bytes > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + bytes));
        for (int i = bytes - 1; i >= 0; i--) data[writerIndex++] = (byte) (value >>> (8 * i));
    }

    private long take(int bytes) {
        if (readerIndex + bytes > writerIndex) {
            throw new IndexOutOfBoundsException("Reading " + bytes + " bytes with " + readableBytes() + " left");
        }
        long value = 0;
        for (int i = 0; i < bytes; i++) value = (value << 8) | (data[readerIndex++] & 0xFF);
        return value;
    }

    public void writeBoolean(boolean value) {
        put(value ? 1 : 0, 1);
    }

    public boolean readBoolean() {
        return take(1) != 0;
    }

    public void writeInt(int value) {
        put(value, 4);
    }

    public int readInt() {
        return (int) take(4);
    }

    public void writeLong(long value) {
        put(value, 8);
    }

    public long readLong() {
        return take(8);
    }

    public void writeDouble(double value) {
        writeLong(Double.doubleToLongBits(value));
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    /**
     * Prefixes a 4-byte length, unlike Netty's ByteBuf.writeBytes, which writes only the bytes;
     * strings therefore carry a fixed 4-byte length where Minecraft writes a VarInt.
     */
    public void writeBytes(byte[] bytes) {
        writeInt(bytes.length);
        for (byte b : bytes) put(b, 1);
    }

    public byte[] readBytes() {
        int length = readInt();
        if (length < 0 || length > readableBytes()) throw new IndexOutOfBoundsException("Bad byte array length " + length);
        byte[] out = Arrays.copyOfRange(data, readerIndex, readerIndex + length);
        readerIndex += length;
        return out;
    }

    public void writeString(String value) {
        writeBytes(value.getBytes(StandardCharsets.UTF_8));
    }

    public String readString() {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }
}
