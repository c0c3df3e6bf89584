/*
 * Names the two payment modes, each with a boxed Integer id. Gson reads and writes them as that id
 * through the nested TypeAdapter.
 */
package com.bratavik.lottery.core.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 支付模式
 */
public enum PayMode {
    Html(1, "Html"), Sdk(2, "Sdk");

    PayMode(Integer id, String name) {
        this.id = id;
        Name = name;
    }

    private final Integer id;
    private final String Name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return Name;
    }

    public static final class TypeAdapter extends com.google.gson.TypeAdapter<PayMode> {

        public static TypeAdapter create() {
            return new TypeAdapter();
        }

        @Override
        public void write(JsonWriter out, PayMode value) throws IOException {
            // The Integer id is written as a JSON number, so Html becomes 1; null becomes JSON
            // null.
            out.value(value == null ? null : value.getId());
        }

        @Override
        public PayMode read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            int id = in.nextInt();
            for (PayMode item : PayMode.values()) {
                // getId is unboxed for the comparison with the int that was read. Any id other
                // than 1 or 2 gives null.
                if (item.getId() == id) {
                    return item;
                }
            }

            return null;
        }
    }
}
