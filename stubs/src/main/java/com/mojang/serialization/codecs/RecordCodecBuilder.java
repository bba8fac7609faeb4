// Stand-in for DataFixerUpper's RecordCodecBuilder: a codec for a record of named fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * Only the five-field group exists here; DataFixerUpper's Instance has group overloads for
         * one to sixteen fields.
         */
        public <A, B, C, D, E> Products5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
            return new Products5<>(List.of(a, b, c, d, e));
        }
    }

    public interface Function5<A, B, C, D, E, R> {
        R apply(A a, B b, C c, D d, E e);
    }

    public record Products5<O, A, B, C, D, E>(List<RecordCodecBuilder<O, ?>> fields) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function5<A, B, C, D, E, O> function) {
            return Codec.of(value -> {
                Map<String, Object> data = new LinkedHashMap<>();
                fields.forEach(field -> field.encode(value, data));
                return data;
            }, data -> {
                List<Object> values = fields.stream().map(field -> (Object) field.field.decode((Map<?, ?>) data)).toList();
                return function.apply((A) values.get(0), (B) values.get(1), (C) values.get(2), (D) values.get(3), (E) values.get(4));
            });
        }
    }

    private void encode(O value, Map<String, Object> data) {
        field.encode(getter.apply(value), data);
    }
}
