/*
 * Request for a rough prize estimate, sent under a public API code through the LotteryRequest
 * base, with the Params object given to setParams as its parameters. Params carries the lottery
 * and play type, the pass modes and the sports contents from SchemeCreateRequest. It is itself
 * Parcelable and writes and reads its four fields in the same order.
 */
package com.bratavik.lottery.betting.sports.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.models.PrizeRoughInfo;
import com.bratavik.lottery.core.requests.LotteryRequest;

public class PrizeRoughEstimateRequest extends LotteryRequest<PrizeRoughInfo> {
    public static final int API_CODE = 30301;
    private Params params;

    public static PrizeRoughEstimateRequest create() {
        return new PrizeRoughEstimateRequest();
    }

    private PrizeRoughEstimateRequest() {
        super(API_CODE);
    }

    public PrizeRoughEstimateRequest setParams(Params params) {
        this.params = params;
        return this;
    }

    @Override
    protected Object buildParams() {
        return params;
    }

    @SuppressWarnings("unused")
    public static class Params implements Parcelable {

        private final int lotteryType;
        private final int playType;
        private final String[] passModes;
        private final ArrayWrapper<SchemeCreateRequest.SportsContent> contents;

        public Params(int lotteryType, int playType, String[] passModes,
                ArrayWrapper<SchemeCreateRequest.SportsContent> contents) {
            this.lotteryType = lotteryType;
            this.playType = playType;
            this.passModes = passModes;
            this.contents = contents;
        }

        /**
         * Reads in writeToParcel order: two ints, then the string array, then the typed array,
         * which is wrapped in an ArrayWrapper.
         */
        public Params(Parcel in) {
            this.lotteryType = in.readInt();
            this.playType = in.readInt();
            this.passModes = in.createStringArray();
            this.contents = ArrayWrapper.of(in.createTypedArray(SchemeCreateRequest.SportsContent.CREATOR));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.lotteryType);
            dest.writeInt(this.playType);
            dest.writeStringArray(this.passModes);
            // The wrapper is turned into an array, and each SportsContent is written through its
            // own writeToParcel.
            dest.writeTypedArray(this.contents.toArray(), flags);
        }

        /**
         * Android needs this field to rebuild Params from a Parcel, and it delegates to the Parcel
         * constructor.
         */
        public static final Creator<Params> CREATOR = new Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel in) {
                return new Params(in);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
            }
        };
    }
}
