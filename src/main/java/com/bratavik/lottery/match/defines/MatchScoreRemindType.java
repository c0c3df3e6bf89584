/*
 * Lists the ways a score reminder can alert the user. Gson JSON stores each as its ordinal, so
 * Sound is 0, Vibrate is 1 and Popups is 2, and a null value is written as JSON null.
 */
package com.bratavik.lottery.match.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 提醒类型
 * 
 */
public enum MatchScoreRemindType {

    Sound, Vibrate, Popups;

    public static final class TypeAdapter extends com.google.gson.TypeAdapter<MatchScoreRemindType> {

        public static TypeAdapter create() {
            return new TypeAdapter();
        }

        @Override
        public void write(JsonWriter writer, MatchScoreRemindType value) throws IOException {
            writer.value(value == null ? null : value.ordinal());
        }

        @Override
        public MatchScoreRemindType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            // The int is used directly as an index, so a value outside 0 to 2 throws
            // ArrayIndexOutOfBoundsException. Reordering the constants changes what stored JSON
            // means.
            return MatchScoreRemindType.values()[reader.nextInt()];
        }
    }
}
