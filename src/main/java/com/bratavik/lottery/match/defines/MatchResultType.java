/*
 * Defines win, draw and lose with ids 1, 0 and -1, and converts between those ids and constants
 * both in code and in Gson JSON. getMatchResultType and the nested TypeAdapter use the same linear
 * search over values(), so both return null for an unknown id. The adapter writes the numeric id
 * rather than the name, so JSON carries 1, 0 or -1.
 */
package com.bratavik.lottery.match.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 比赛结果：胜负平
 * 
 */
public enum MatchResultType {

    Win(1, "胜"),
    
    Draw(0, "平"),
    
    Lose(-1, "负");
    
    
    private final int id;
    private final String Name;

    private MatchResultType(int id, String name) {
        this.id = id;
        Name = name;
    }

    /**
     * 根据id获取比赛结果
     * 
     * @param matchResult 比赛结果id
     * @return 比赛结果
     */
    public static MatchResultType getMatchResultType(Integer matchResult) {
        // A null argument is handled up front, because unboxing it in the loop would throw
        // NullPointerException.
        if (matchResult == null) {
            return null;
        }

        for (MatchResultType matchResultType : MatchResultType.values()) {
            if (matchResultType.getId() == matchResult.intValue()) {
                return matchResultType;
            }
        }

        return null;
    }

    /**
     * 获取Id
     * 
     * @return Id
     */
    public int getId() {
        return id;
    }

    /**
     * 获取名称
     * 
     * @return 名称
     */
    public String getName() {
        return Name;
    }

    public static final class TypeAdapter extends com.google.gson.TypeAdapter<MatchResultType> {

        public static TypeAdapter create() {
            return new TypeAdapter();
        }

        @Override
        public void write(JsonWriter writer, MatchResultType value) throws IOException {
            // Writes the id, so Win becomes 1 and Lose becomes -1. A null constant is written as
            // JSON null.
            writer.value(value == null ? null : value.getId());
        }

        @Override
        public MatchResultType read(JsonReader reader) throws IOException {
            // Needs a numeric token or null. A null or a number other than 1, 0 or -1 yields null.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            // A token that nextInt cannot turn into an int, such as a boolean, makes it throw
            // instead of returning null.
            int id = reader.nextInt();
            for (MatchResultType type : values()) {
                if (type.getId() == id) {
                    return type;
                }
            }

            return null;
        }
    };
}
