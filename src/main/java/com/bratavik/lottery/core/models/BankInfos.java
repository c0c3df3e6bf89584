/*
 * Holds a list of bank entries plus the index of the default one, and defines BankInfo with nested
 * BankBranch and BankArea as Parcelable types so an entry can be passed between Android
 * components. Each Parcelable writes its fields in a fixed order in writeToParcel and reads them
 * back in the same order in its Parcel constructor; a BankInfo parcel embeds its BankBranch, which
 * in turn embeds its BankArea, through writeParcelable and readParcelable. BankInfos itself is not
 * Parcelable.
 */
package com.bratavik.lottery.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BankInfos {

    private List<BankInfo> banks;
    /**
     * Not checked against the size of banks; it defaults to 0 and may point past the end of the
     * list, or at nothing when banks is null.
     */
    private int defaultIndex;

    public List<BankInfo> getBanks() {
        return banks;
    }

    public void setBanks(List<BankInfo> banks) {
        this.banks = banks;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public static class BankInfo implements Parcelable {
        /**
         * Values for the type field; nothing in this class checks that type holds one of them.
         */
        public static final int TYPE_BANK = 1;
        public static final int TYPE_ALI_PAY = 2;
        private int id;
        private int type;
        private String name;
        private String account;
        private String maskedAccount;
        private BankBranch subBranch;

        private String bankLogoUrl;
        private String endNoText;
        private String cardType;

        /**
         * Reads the exact sequence writeToParcel writes: two ints, four strings, maskedAccount,
         * the nested BankBranch, then the three strings again. Any field added, removed or
         * reordered on one side has to change on the other, or every later read picks up the wrong
         * value.
         */
        public BankInfo(Parcel in) {
            this.id = in.readInt();
            this.type = in.readInt();
            this.name = in.readString();
            this.account = in.readString();
            this.bankLogoUrl = in.readString();
            this.endNoText = in.readString();
            this.cardType = in.readString();
            this.maskedAccount = in.readString();
            // The class loader lets readParcelable find the BankBranch creator; a branch written
            // as null comes back as null.
            this.subBranch = in.readParcelable(BankInfo.class.getClassLoader());

            // these three are written twice; the second copy is the one kept
            this.bankLogoUrl = in.readString();
            this.endNoText = in.readString();
            this.cardType = in.readString();
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getMaskedAccount() {
            return maskedAccount;
        }

        public String getBankLogoUrl() {
            return bankLogoUrl;
        }

        public String getEndNoText() {
            return endNoText;
        }

        public String getCardType() {
            return cardType;
        }

        public void setMaskedAccount(String maskedAccount) {
            this.maskedAccount = maskedAccount;
        }

        public BankBranch getSubBranch() {
            return subBranch;
        }

        public void setSubBranch(BankBranch subBranch) {
            this.subBranch = subBranch;
        }

        /**
         * Joins name and masked account with full-width parentheses: name "X" and maskedAccount
         * "****1234" give "X（****1234）". A null field is printed as the text "null".
         */
        public String getShowText() {
            return String.format("%s（%s）", this.name, this.maskedAccount);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here defines the parcel layout that the Parcel constructor depends on.
            dest.writeInt(this.id);
            dest.writeInt(this.type);
            dest.writeString(this.name);
            dest.writeString(this.account);
            dest.writeString(this.bankLogoUrl);
            dest.writeString(this.endNoText);
            dest.writeString(this.cardType);
            dest.writeString(this.maskedAccount);
            // subBranch may be null; writeParcelable records a null marker that readParcelable
            // turns back into null.
            dest.writeParcelable(this.subBranch, flags);


            // These trailing writes pair with the constructor's last three reads; dropping either
            // side alone shifts the layout.
            dest.writeString(this.bankLogoUrl);
            dest.writeString(this.endNoText);
            dest.writeString(this.cardType);
        }

        public static final Parcelable.Creator<BankInfo> CREATOR = new Parcelable.Creator<BankInfo>() {
            @Override
            public BankInfo createFromParcel(Parcel source) {
                // Delegates to the Parcel constructor, which consumes the whole layout.
                return new BankInfo(source);
            }

            @Override
            public BankInfo[] newArray(int size) {
                return new BankInfo[size];
            }
        };

        /**
         * A branch name and an optional area; its parcel layout is the name string followed by the
         * nested BankArea.
         */
        public static class BankBranch implements Parcelable {
            private String name;
            private BankArea area;

            /**
             * The no-arg form leaves name and area null until the setters run.
             */
            public BankBranch() {
            }

            public BankBranch(Parcel in) {
                this.name = in.readString();
                // Read after the name, in step with the write order in writeToParcel.
                this.area = in.readParcelable(BankBranch.class.getClassLoader());
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public BankArea getArea() {
                return area;
            }

            public void setArea(BankArea area) {
                this.area = area;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeParcelable(this.area, flags);
            }

            public static final Parcelable.Creator<BankBranch> CREATOR = new Parcelable.Creator<BankBranch>() {
                @Override
                public BankBranch createFromParcel(Parcel source) {
                    return new BankBranch(source);
                }

                @Override
                public BankBranch[] newArray(int size) {
                    return new BankBranch[size];
                }
            };
        }

        /**
         * Province and city strings, parcelled as province then city; both stay null when built
         * with the no-arg constructor.
         */
        public static class BankArea implements Parcelable {
            private String province;
            private String city;

            public BankArea() {
            }

            public BankArea(Parcel in) {
                this.province = in.readString();
                this.city = in.readString();
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.province);
                dest.writeString(this.city);
            }

            public static final Parcelable.Creator<BankArea> CREATOR = new Parcelable.Creator<BankArea>() {
                @Override
                public BankArea createFromParcel(Parcel source) {
                    return new BankArea(source);
                }

                @Override
                public BankArea[] newArray(int size) {
                    return new BankArea[size];
                }
            };
        }
    }

}
