package com.bratavik.lottery.results;

/** Layout ids of the results module that the data-binding mapper keys on; each equals the R field of the same name. */
public final class R2 {

    private R2() {
    }

    public static final class layout {
        public static final int result_info_jc_detail = R.layout.result_info_jc_detail;
        public static final int result_jj_detail_item = R.layout.result_jj_detail_item;
        public static final int result_jj_item = R.layout.result_jj_item;
        public static final int result_list_item = R.layout.result_list_item;
        public static final int result_list_main = R.layout.result_list_main;
    }
}
