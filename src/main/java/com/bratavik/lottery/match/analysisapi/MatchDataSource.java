/*
 * Supplies match result data through three value subjects of ResultCache, plus the sport's
 * analysis configuration. Each ResultCache pairs one MatchResultData with a map from string keys
 * to integer values; the map starts empty rather than null, and both parts can be replaced through
 * setters after construction.
 */
package com.bratavik.lottery.match.analysisapi;

import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.match.models.MatchResultData;

import java.util.HashMap;
import java.util.Map;

public interface MatchDataSource {
    /**
     * @return 数据缓存
     */
    ValueSubject<ResultCache> getPrimaryResults();

    /**
     * @return 数据缓存
     */
    ValueSubject<ResultCache> getSecondaryResults();

    /**
     * @return 数据缓存
     */
    ValueSubject<ResultCache> getTertiaryResults();

    /**
     * 获取数据配置
     *
     * @return 数据配置
     */
    BasicData.MatchAnalysisSportConfig getAnalysisSportConfig();


    class ResultCache {
        /**
         * 数据结果集
         */
        private MatchResultData result;

        public ResultCache(MatchResultData result) {
            this.result = result;
        }

        /**
         * 数据大小数值
         */
        private Map<String, Integer> scores = new HashMap<>();

        /**
         * Returns the map object itself, not a copy, so entries a caller puts into it change this
         * cache directly.
         */
        public Map<String, Integer> getScores() {
            return scores;
        }

        public void setScores(Map<String, Integer> scores) {
            this.scores = scores;
        }

        public MatchResultData getResult() {
            return result;
        }

        public void setResult(MatchResultData result) {
            this.result = result;
        }
    }
}
