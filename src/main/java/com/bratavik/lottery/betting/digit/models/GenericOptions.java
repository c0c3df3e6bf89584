/*
 * Fixed list of options grouped into sections, each section holding an optional name and a list of
 * option strings. Lookups by section or by index path check their bounds and return 0 or null
 * instead of throwing. indexPaths walks every section and option to list all valid positions.
 */
package com.bratavik.lottery.betting.digit.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bratavik.android.core.classes.ArrayWrapper;

import java.util.ArrayList;
import java.util.List;

public class GenericOptions implements IDigitOptions {
    private final ArrayWrapper<Section> _sections;

    public GenericOptions(Section... sections) {
        this(ArrayWrapper.of(sections));
    }

    public GenericOptions(@NonNull ArrayWrapper<Section> sections) {
        _sections = sections;
    }

    @Override
    public int getSectionCount() {
        return _sections.size();
    }

    @Override
    public int getOptionCount(int section) {
        // An out-of-range section counts as having no options; getOption relies on this to reject
        // bad parts.
        if (section < 0 || section >= getSectionCount()) {
            return 0;
        }
        return _sections.get(section).getOptions().size();
    }

    @Nullable
    @Override
    public String getSection(int section) {
        if (section < 0 || section >= getSectionCount()) {
            return null;
        }
        return _sections.get(section).getName();
    }

    @Nullable
    @Override
    public String getOption(IndexPath indexPath) {
        //noinspection ConstantConditions
        if (indexPath == null
                || indexPath.getIndex() < 0 || indexPath.getIndex() >= getOptionCount(indexPath.getPart())) {
            return null;
        }
        return _sections.get(indexPath.getPart()).getOptions().get(indexPath.getIndex());
    }

    @NonNull
    @Override
    public ArrayWrapper<IndexPath> indexPaths() {
        List<IndexPath> result = new ArrayList<>();

        // Positions come out section by section; sections of 2 and 3 options give
        // (0,0),(0,1),(1,0),(1,1),(1,2).
        for (int s = 0; s < getSectionCount(); s++) {
            int count = getOptionCount(s);
            for (int o = 0; o < count; o++) {
                result.add(IndexPath.create(s, o));
            }
        }
        return ArrayWrapper.of(result.toArray(new IndexPath[result.size()]));
    }

    /**
     * One section of options; it can only be made through the create factories.
     */
    public static final class Section {
        @Nullable
        private final String _name;

        @NonNull
        private final ArrayWrapper<String> _options;

        /**
         * 用指定的选项创建一个不带名字的分区。
         *
         * @param options 选项。
         * @return 指定的对象。
         */
        @NonNull
        public static Section create(@NonNull ArrayWrapper<String> options) {
            return new Section(null, options);
        }

        /**
         * 用指定的名字和选项创建一个分区。
         *
         * @param name    分区名称。
         * @param options 选项
         * @return 指定对象。
         */
        @NonNull
        public static Section create(@Nullable String name, @NonNull ArrayWrapper<String> options) {
            return new Section(name, options);
        }

        private Section(@Nullable String name, @NonNull ArrayWrapper<String> options) {
            _name = name;
            _options = options;
        }

        /**
         * 获取当前分区名称。
         */
        @Nullable
        public String getName() {
            return _name;
        }

        /**
         * 获取当前分区选项。
         */
        @NonNull
        public ArrayWrapper<String> getOptions() {
            return _options;
        }
    }
}
