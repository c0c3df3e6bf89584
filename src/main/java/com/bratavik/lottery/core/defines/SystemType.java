/*
 * Names the system editions with an id and display name. Gson stores them as that id through the
 * nested TypeAdapter.
 */
package com.bratavik.lottery.core.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 系统版本
 */
public enum SystemType {
    MIUI(1, "小米MIUI"),
    EMUI(2, "华为EMUI"),
    Flyme(3, "魅族Flyme"),
    Other(999, "其他");

    SystemType(int id, String name) {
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

    public static final class TypeAdapter extends com.google.gson.TypeAdapter<SystemType> {

        public static TypeAdapter create() {
            return new TypeAdapter();
        }

        @Override
        public void write(JsonWriter out, SystemType value) throws IOException {
            // Null becomes JSON null; otherwise the id is written, such as 999 for Other.
            out.value(value == null ? null : value.getId());
        }

        @Override
        public SystemType read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // An id without a match, such as 4, reads as null rather than Other. A token that
            // nextInt cannot read as an int throws.
            int id = in.nextInt();
            for (SystemType item : SystemType.values()) {
                if (item.getId() == id) {
                    return item;
                }
            }

            return null;
        }
    }


}
