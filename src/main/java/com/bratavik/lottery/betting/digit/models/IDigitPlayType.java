package com.bratavik.lottery.betting.digit.models;

import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.models.IPlayType;
import com.bratavik.lottery.betting.models.Range;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 定义数字类彩种的玩法接口。
 * <p>
 * {@link IDigitPlayType}用{@link #getId()}表示本玩法，用{@link #getPrize()}表示本玩法的奖金。
 */
public interface IDigitPlayType extends IPlayType {
    /**
     * 获取当前玩法的所有投注选项。
     *
     * @see #getCountPerUnit()
     * @see #calcUnits(Content)
     */
    @NonNull
    IDigitOptions getOptions();

    boolean isPartOptionNotSame();

    int getRequiredMaxCount();

    /**
     * 获取当前玩法的单注选号所产生注数。
     * <p>
     * 如果某种玩法单注选号所产生注数不固定，则此方法将返回0。
     *
     * @see #getOptions()
     * @see #calcUnits(Content)
     */
    int getCountPerUnit();

    /**
     * 获取当前玩法单注的固定奖金。
     */
    int getPrize();

    /**
     * 计算所给注项内容的注数。
     *
     * @param content 当前玩法的注项内容
     * @return 对应的注数
     */
    int calcUnits(@NonNull Content content);

    /**
     * 计算指定注项所对应的奖金范围。
     *
     * @param content 当前玩法的注项内容
     * @return 奖金范围
     */
    Range.IntegerRange calcPrizeRange(@NonNull Content content);

    /**
     * 根据给定的注项内容拆分成多个完全无重复注项的集合。
     *
     * @param content 当前玩法的注项内容
     * @return 注项集合
     */
    @NonNull
    ArrayWrapper<Content> split(@NonNull Content content);

    /**
     * 获取指定号码所使用的文本描述语句。
     */
    String getLineName(int id);

    /**
     * 随机生成一注本玩法的注项内容。
     *
     * @return 随机生成的注项。
     */
    @NonNull
    Content random();

    /**
     * 表示{@link IDigitPlayType}的JSON类型。
     *
     * @param <T> {@link IDigitPlayType}实现类型
     */
    final class TypeAdapter<T extends IDigitPlayType> extends com.google.gson.TypeAdapter<T> {
        private final ArrayWrapper<T> values;

        /**
         * Values must be ordered so that read can index into them by the number it receives.
         */
        public static <T extends IDigitPlayType> TypeAdapter create(ArrayWrapper<T> values) {
            return new TypeAdapter<>(values);
        }

        private TypeAdapter(ArrayWrapper<T> values) {
            this.values = values;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            // A play type is written as its id, and null is written as JSON null.
            out.value(value == null ? null : value.getId());
        }

        @Override
        public T read(JsonReader in) throws IOException {
            // The number read is used as a position in values, not looked up by id. A play type
            // therefore round-trips only when its id equals its position in values. A JSON null
            // reads back as null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return values.get(in.nextInt());
        }
    }
}
