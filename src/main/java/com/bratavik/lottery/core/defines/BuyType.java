/*
 * Names the two purchase types and lets Gson store them as their numeric id. The nested
 * TypeAdapter writes getId and reads an id back by scanning values().
 */
package com.bratavik.lottery.core.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 购买类型
 */
public enum BuyType {
    Self(1, "代购"), Share(2, "合买");

    BuyType(int id, String name) {
        this.id = id;
        Name = name;
    }

    private final int id;
    private final String Name;

    public int getId() {
        return id;
    }

    public String getName() {
        return Name;
    }

    public static final class TypeAdapter extends com.google.gson.TypeAdapter<BuyType> {

        public static TypeAdapter create() {
            return new TypeAdapter();
        }

        @Override
        public void write(JsonWriter out, BuyType value) throws IOException {
            // A null enum is written as JSON null; Self is written as 1.
            out.value(value == null ? null : value.getId());
        }

        @Override
        public BuyType read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // nextInt throws if the token cannot be read as an int. An id with no matching
            // constant, such as 3, reads as null.
            int id = in.nextInt();
            for (BuyType item : BuyType.values()) {
                if (item.getId() == id) {
                    return item;
                }
            }

            return null;
        }
    }
}
