/*
 * Lists the match event kinds, each with a numeric id, a display name and an icon resource. A
 * nested Gson adapter converts them to and from JSON using the id.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.lottery.match.MatchResources;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 比赛事件类型
 */

public enum MatchEventType {

    Goal(1, "入球", MatchResources.Drawable.match_goal),

    PenaltyKick(7, "点球", MatchResources.Drawable.match_penalty_kick),

    OwnGoal(8, "乌龙", MatchResources.Drawable.match_own_goal),

    YellowCard(3, "黄牌", MatchResources.Drawable.match_yellow_card),

    Yellow2Red(9, "两黄变红", MatchResources.Drawable.match_yellow_2_red),

    RedCard(2, "红牌", MatchResources.Drawable.match_red_card),

    ChangePlayer(11, "换人", MatchResources.Drawable.match_change_player);

    /**
     * Ids are not in declaration order and leave gaps, so code must match by getId and never by
     * ordinal() or position.
     */
    private final int id;

    private final String name;

    private final int logoResId;

    MatchEventType(int id, String name, int logoResId) {
        this.id = id;
        this.name = name;
        this.logoResId = logoResId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLogoResId() {
        return logoResId;
    }


    public static final class TypeAdapter extends com.google.gson.TypeAdapter<MatchEventType> {

        public static TypeAdapter create() {
            return new TypeAdapter();
        }

        @Override
        public void write(JsonWriter out, MatchEventType value) throws IOException {
            // The ternary yields an Integer, so JsonWriter.value(Number) runs and a null value is
            // written as a JSON null.
            out.value(value == null ? null : value.getId());
        }

        @Override
        public MatchEventType read(JsonReader in) throws IOException {
            // A JSON null written above is read back as null; nextInt throws on a non-numeric token.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // Scans all constants for the first equal id. For example, 9 gives Yellow2Red, while
            // an id with no constant, such as 5, returns null instead of throwing.
            int id = in.nextInt();
            for (MatchEventType type : MatchEventType.values()) {
                if (type.getId() == id)
                    return type;
            }
            return null;
        }
    }
}
