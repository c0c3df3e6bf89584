/*
 * Enumerates bet scheme kinds, each with a numeric id and a display name, and supplies a Gson
 * adapter that stores a scheme as its id rather than its constant name. The adapter writes the id
 * and reads it back by scanning the constants.
 */
package com.bratavik.lottery.betting.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public enum SchemeType {
    General(0, "常规"),
    BonusOptimize(1, "奖金优化"),
    Filter(2, "过滤");


    private final int id;

    private final String Name;

    private SchemeType(int id, String name) {
        this.id = id;
        this.Name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return Name;
    }


    public final static class TypeAdapter extends com.google.gson.TypeAdapter<SchemeType> {

        public static TypeAdapter create() {
            return new TypeAdapter();
        }

        @Override
        public void write(JsonWriter out, SchemeType value) throws IOException {
            // A null scheme is written as JSON null; otherwise only the id goes out, so Filter is
            // written as 2 and its display name is never stored.
            out.value(value == null ? null : value.getId());
        }

        @Override
        public SchemeType read(JsonReader in) throws IOException {
            // Expects a numeric token or null; an id that matches no constant reads as null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            int id = in.nextInt();
            // Linear scan over the three constants, so an id of 1 yields BonusOptimize and 7
            // yields null.
            for (SchemeType value : SchemeType.values()) {
                if (value.getId() == id) {
                    return value;
                }
            }
            return null;
        }
    }
}
