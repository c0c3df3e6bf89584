/*
 * Lists the states of a chase with an id and display name. The nested Gson TypeAdapter stores each
 * state in JSON as that id.
 */
package com.bratavik.lottery.core.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 期数状态
 */
public enum ChaseState {
    Running(1, "进行中"), Stop(2, "已终止"), Completed(3, "已完成");

    ChaseState(int id, String name) {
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

    public static final class TypeAdapter extends com.google.gson.TypeAdapter<ChaseState> {

        public static TypeAdapter create() {
            return new TypeAdapter();
        }

        @Override
        public void write(JsonWriter out, ChaseState value) throws IOException {
            // Null is written as JSON null, and Completed as 3.
            out.value(value == null ? null : value.getId());
        }

        @Override
        public ChaseState read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // Reading 2 gives Stop, and an id outside 1 to 3 gives null. A token that nextInt
            // cannot read as an int throws.
            int id = in.nextInt();
            for (ChaseState item : ChaseState.values()) {
                if (item.getId() == id) {
                    return item;
                }
            }

            return null;
        }
    }
}
