/*
 * Describes a request to join a share buy whose whole body is a caller-built Params object. The
 * request keeps one Params reference set through setParams, and buildParams hands that same object
 * back, so the body carries exactly what Params holds. Params is Parcelable so it can pass through
 * Android parcels, and it rebuilds itself by reading fields in the same order writeToParcel writes
 * them.
 */
package com.bratavik.lottery.betting.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

/**
 * Class JoinShareBuyRequest
 */
public class JoinShareBuyRequest extends VoidBodyLotteryRequest {
    public static final int API_CODE = 30411;
    
    private Params params;

    public static JoinShareBuyRequest create() {
        return new JoinShareBuyRequest();
    }

    protected JoinShareBuyRequest() {
        super(API_CODE);
    }

    public JoinShareBuyRequest setParams(Params params) {
        this.params = params;
        return this;
    }

    @Override
    protected Object buildParams() {
        // Returns null if setParams was never called.
        return this.params;
    }

    /**
     * Class Params
     */
    public static class Params implements Parcelable {
        private final int schemeId;
        private final int cost;
        private final String joinPassword;
        private final String payPassword;
        /**
         * Not final, unlike the other fields, so setCheckRepeated can change it after
         * construction.
         */
        private boolean checkRepeated;

        public Params(int schemeId, int cost, String joinPassword, String payPassword) {
            // Defaults checkRepeated to true; use the five-argument form or setCheckRepeated to
            // send false.
            this(schemeId, cost, joinPassword, payPassword, true);
        }

        public Params(int schemeId, int cost, String joinPassword, String payPassword, boolean checkRepeated) {
            this.schemeId = schemeId;
            this.cost = cost;
            this.joinPassword = joinPassword;
            this.payPassword = payPassword;
            this.checkRepeated = checkRepeated;
        }
        
        public int getSchemeId() {
            return schemeId;
        }

        public int getCost() {
            return cost;
        }

        public String getJoinPassword() {
            return joinPassword;
        }
        
        public void setCheckRepeated(boolean checkRepeated) {
            this.checkRepeated = checkRepeated;
        }

        public static final Creator<Params> CREATOR = new Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel source) {
                return new Params(source);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
            }
        };

        /**
         * Reads schemeId, cost, joinPassword, payPassword, then checkRepeated; this must match
         * writeToParcel exactly, since a parcel stores values by position and not by name.
         */
        protected Params(Parcel in) {
            this.schemeId = in.readInt();
            this.cost = in.readInt();
            this.joinPassword = in.readString();
            this.payPassword = in.readString();
            this.checkRepeated = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.schemeId);
            dest.writeInt(this.cost);
            dest.writeString(this.joinPassword);
            dest.writeString(this.payPassword);
            // The boolean is stored as 1 or 0 and read back as true for any non-zero int.
            dest.writeInt(this.checkRepeated ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
