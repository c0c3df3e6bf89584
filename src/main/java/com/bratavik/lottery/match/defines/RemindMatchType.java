/*
 * Chooses which matches reminders cover, All or Attention. Gson JSON stores the choice as its
 * ordinal, 0 or 1, and a null value as JSON null.
 */
package com.bratavik.lottery.match.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 提醒比赛的类型
 * 
 */
public enum RemindMatchType {

    All, Attention;

    public static final class TypeAdapter extends com.google.gson.TypeAdapter<RemindMatchType> {

        public static TypeAdapter create() {
            return new TypeAdapter();
        }

        @Override
        public void write(JsonWriter writer, RemindMatchType value) throws IOException {
            writer.value(value == null ? null : value.ordinal());
        }

        @Override
        public RemindMatchType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            // The stored int indexes values() directly, so any number other than 0 or 1 throws
            // ArrayIndexOutOfBoundsException. Reordering the constants changes the meaning of
            // saved data.
            return RemindMatchType.values()[reader.nextInt()];
        }
    }
}
