// Stand-in for PacketCodecs (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.IntFunction;

public final class class_9135 {
    private class_9135() {
    }

    public static final class_9139<class_9129, Boolean> field_48547 = new class_9139<>() {
        @Override
        public Boolean decode(class_9129 buf) {
            return buf.readBoolean();
        }

        @Override
        public void encode(class_9129 buf, Boolean value) {
            buf.writeBoolean(value);
        }
    };

    public static final class_9139<class_9129, Integer> field_49675 = new class_9139<>() {
        @Override
        public Integer decode(class_9129 buf) {
            return buf.readInt();
        }

        @Override
        public void encode(class_9129 buf, Integer value) {
            buf.writeInt(value);
        }
    };

    public static final class_9139<class_9129, Double> field_48553 = new class_9139<>() {
        @Override
        public Double decode(class_9129 buf) {
            return buf.readDouble();
        }

        @Override
        public void encode(class_9129 buf, Double value) {
            buf.writeDouble(value);
        }
    };

    /**
     * Unlike Minecraft's PacketCodecs.STRING, which writes a VarInt length and rejects strings
     * over 32767 characters, this one writes a 4-byte length and sets no limit.
     */
    public static final class_9139<class_9129, String> field_48554 = new class_9139<>() {
        @Override
        public String decode(class_9129 buf) {
            return buf.readString();
        }

        @Override
        public void encode(class_9129 buf, String value) {
            buf.writeString(value);
        }
    };

    /**
     * List and map sizes are 4-byte ints here, where Minecraft's collection codecs use a VarInt.
     */
    private static int readCount(class_9129 buf) {
        int n = buf.readInt();
        if (n < 0 || n > buf.readableBytes()) throw new IllegalStateException("Bad element count " + n);
        return n;
    }

    /** A size followed by the elements. */
    public static <B extends class_9129, V> class_9139.ResultFunction<B, V, List<V>> method_56363() {
        return codec -> new class_9139<>() {
            @Override
            public List<V> decode(B buf) {
                int n = readCount(buf);
                List<V> list = new ArrayList<>(n);
                for (int i = 0; i < n; i++) list.add(codec.decode(buf));
                return list;
            }

            @Override
            public void encode(B buf, List<V> list) {
                buf.writeInt(list.size());
                for (V v : list) codec.encode(buf, v);
            }
        };
    }

    /** A size followed by key, value pairs. */
    public static <B extends class_9129, K, V, M extends Map<K, V>> class_9139<B, M> method_56377(IntFunction<? extends M> factory,
            class_9139<? super B, K> keyCodec, class_9139<? super B, V> valueCodec) {
        return new class_9139<>() {
            @Override
            public M decode(B buf) {
                int n = readCount(buf);
                M map = factory.apply(n);
                for (int i = 0; i < n; i++) {
                    K k = keyCodec.decode(buf);
                    map.put(k, valueCodec.decode(buf));
                }
                return map;
            }

            @Override
            public void encode(B buf, M map) {
                buf.writeInt(map.size());
                map.forEach((k, v) -> {
                    keyCodec.encode(buf, k);
                    valueCodec.encode(buf, v);
                });
            }
        };
    }

    /** A presence flag, then the value when present. */
    public static <B extends class_9129, V> class_9139<B, Optional<V>> method_56382(class_9139<B, V> codec) {
        return new class_9139<>() {
            @Override
            public Optional<V> decode(B buf) {
                return buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty();
            }

            @Override
            public void encode(B buf, Optional<V> value) {
                buf.writeBoolean(value.isPresent());
                value.ifPresent(v -> codec.encode(buf, v));
            }
        };
    }
}
