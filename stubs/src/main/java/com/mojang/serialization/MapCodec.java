// Stand-in for DataFixerUpper's MapCodec: one named field of a record, with its default when missing.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final A defaultValue;

    MapCodec(String name, Codec<A> codec, A defaultValue) {
        this.name = name;
        this.codec = codec;
        this.defaultValue = defaultValue;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /**
     * Writes the field even when it equals the default; DataFixerUpper's optionalFieldOf omits it.
     */
    public void encode(A value, Map<String, Object> data) {
        data.put(name, codec.encode(value));
    }

    public A decode(Map<?, ?> data) {
        return data.containsKey(name) ? codec.decode(data.get(name)) : defaultValue;
    }
}
