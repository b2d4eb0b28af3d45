// Stand-in for NbtCompound (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    /**
     * Keys here keep the order they were first put in, whereas Minecraft's compound is backed by a
     * hash map, so its key order is not fixed.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {
    }

    public class_2520 method_10566(String key, class_2520 element) {
        if (element == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return entries.put(key, element);
    }

    public class_2520 get(String key) {
        return entries.get(key);
    }

    public void method_10569(String key, int value) {
        entries.put(key, new Num((byte) 3, value));
    }

    public void method_10544(String key, long value) {
        entries.put(key, new Num((byte) 4, value));
    }

    public void method_10549(String key, double value) {
        entries.put(key, new Num((byte) 6, value));
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, new Num((byte) 1, (byte) (value ? 1 : 0)));
    }

    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    public void method_10570(String key, byte[] value) {
        // Minecraft's compound keeps the caller's array itself, so later writes to that array show
        // up in the compound; this stub stores a copy.
        entries.put(key, new Arr((byte) 7, value.clone()));
    }

    public void method_10564(String key, long[] value) {
        entries.put(key, new Arr((byte) 12, value.clone()));
    }

    public void method_25927(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        entries.put(key, new Arr((byte) 11, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    private Number number(String key) {
        return entries.get(key) instanceof Num n ? n.value : null;
    }

    public int method_10550(String key) {
        Number n = number(key);
        return n == null ? 0 : n.intValue();
    }

    public long method_10537(String key) {
        Number n = number(key);
        return n == null ? 0L : n.longValue();
    }

    public double method_10574(String key) {
        Number n = number(key);
        return n == null ? 0.0 : n.doubleValue();
    }

    public boolean method_10577(String key) {
        Number n = number(key);
        return n != null && n.byteValue() != 0;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.method_10714() : "";
    }

    public byte[] method_10547(String key) {
        return entries.get(key) instanceof Arr a && a.type == 7 ? (byte[]) a.data : new byte[0];
    }

    public long[] method_10565(String key) {
        return entries.get(key) instanceof Arr a && a.type == 12 ? (long[]) a.data : new long[0];
    }

    public UUID method_25926(String key) {
        if (!(entries.get(key) instanceof Arr a) || a.type != 11 || ((int[]) a.data).length != 4) {
            throw new IllegalArgumentException("No UUID int array at key " + key);
        }
        int[] i = (int[]) a.data;
        return new UUID(((long) i[0] << 32) | (i[1] & 0xFFFFFFFFL), ((long) i[2] << 32) | (i[3] & 0xFFFFFFFFL));
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** The list at key when its elements are of the given type id (or it is empty); otherwise a new empty list. */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.elementType() == type)) return list;
        return new class_2499();
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public void method_10551(String key) {
        entries.remove(key);
    }

    @Override
    public byte getType() {
        return 10;
    }

    @Override
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.copy()));
        return copy;
    }

    @Override
    public String method_10714() {
        return toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 c && c.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // Keys are written bare here, whereas Minecraft puts quotes around any key holding
        // characters other than letters, digits and ._+-.
        entries.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }

    /** Numeric elements: byte (1), int (3), long (4), double (6). */
    static final class Num implements class_2520 {
        final byte type;
        final Number value;

        Num(byte type, Number value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public byte getType() {
            return type;
        }

        @Override
        public class_2520 copy() {
            return this;
        }

        @Override
        public String method_10714() {
            return value.toString();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Num n && n.type == type && n.value.equals(value);
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            return value + switch (type) { case 1 -> "b"; case 4 -> "L"; case 6 -> "d"; default -> ""; };
        }
    }

    /** Array elements: byte[] (7), int[] (11), long[] (12). */
    static final class Arr implements class_2520 {
        final byte type;
        final Object data;

        Arr(byte type, Object data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public byte getType() {
            return type;
        }

        @Override
        public class_2520 copy() {
            return new Arr(type, switch (type) {
                case 7 -> ((byte[]) data).clone();
                case 11 -> ((int[]) data).clone();
                default -> ((long[]) data).clone();
            });
        }

        @Override
        public String method_10714() {
            return toString();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Arr a && a.type == type && Arrays.deepEquals(new Object[]{data}, new Object[]{a.data});
        }

        @Override
        public int hashCode() {
            return Arrays.deepHashCode(new Object[]{data});
        }

        @Override
        public String toString() {
            String values = switch (type) {
                case 7 -> Arrays.toString((byte[]) data);
                case 11 -> Arrays.toString((int[]) data);
                default -> Arrays.toString((long[]) data);
            };
            // Minecraft writes arrays with no spaces and with a suffix on each byte and long, as
            // in [B;1B,2B]; this stub prints [B;1, 2].
            return "[" + (type == 7 ? "B" : type == 11 ? "I" : "L") + ";" + values.substring(1);
        }
    }
}
