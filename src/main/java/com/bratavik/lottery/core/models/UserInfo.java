/*
 * Holds a user's profile, wallet, security, messaging and settings data, filled once through the
 * constructor and read through getters. Every field is final and set only by the constructor.
 * Getters return fields as stored, except balance, withdrawable amount and pay-password status,
 * which substitute zero or a default for null. Identity rests on the hashCode string field alone:
 * equals and hashCode use only that string, so two instances with different balances but the same
 * hash string are equal. The nested Recharge and PayPasswordStatus classes are the types of two of
 * the fields.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.android.core.classes.ArrayWrapper;

import java.math.BigDecimal;

public class UserInfo {
	private final int userId;
	private final String userName;
	private final String avatar;
	private final String bio;
	private final Boolean isExpert;
	private final Boolean isVipExpert;
	private final BigDecimal balance;
	private final BigDecimal frozen;
	private final String realName;
	private final String idNumber;
	private final BigDecimal availableWithdrawalAmount;
	private final String passwordProtectionQuestion;
	private final String phoneNumber;
	private final PayPasswordStatus payPasswordStatus;
	private final boolean withdrawalVerification;
	private final boolean noLoginPassword;
	/**
	 * This string is the whole identity used by equals and hashCode, and it is exposed through
	 * getHash rather than through the hashCode method.
	 */
	private final String hashCode;
	private final BankInfos.BankInfo[] banks;
	private final Integer defaultBankIndex;
	private final PhoneServiceConfig phoneService;
	private final int userNameLength;
	private final int userNameHiddenLength;
	private final Boolean hasMessage;
	private final Integer hasNewMessageCount;
	private final Integer newReplyCount;
	private final Recharge recharge;
	private final String loginToken;
	private final ArrayWrapper<PushSetting> pushSettings;
	private final Boolean isCanBet;
	private final Long bean;
	private final Integer diamond;
	private final ArrayWrapper<PropInfo> propTitle;
	private final String qq;
	private final String address;
	private final String postalcode;
	private final Long canExchangeBean;
	private final String phoneNumberFull;


	/**
	 * Assigns every argument as given, with no checks or defaults. The banks array and the
	 * ArrayWrapper values are kept by reference, so later changes the caller makes to them show
	 * through the getters.
	 */
	public UserInfo(int userId,
	                String userName,
	                String avatar,
	                String bio,
	                Boolean isExpert,
	                Boolean isVipExpert,
	                BigDecimal balance,
	                BigDecimal frozen,
	                String realName,
	                String idNumber,
	                BigDecimal availableWithdrawalAmount,
	                String passwordProtectionQuestion,
	                String phoneNumber,
	                PayPasswordStatus payPasswordStatus,
	                boolean withdrawalVerification,
	                boolean noLoginPassword,
	                String hashCode,
	                BankInfos.BankInfo[] banks,
	                Integer defaultBankIndex,
	                PhoneServiceConfig phoneService,
	                int userNameLength,
	                int userNameHiddenLength,
	                Boolean hasMessage,
	                Integer hasNewMessageCount,
	                Integer newReplyCount,
	                Recharge recharge,
	                String loginToken,
	                ArrayWrapper<PushSetting> pushSettings,
	                Boolean isCanBet,
	                Long bean,
	                Integer diamond,
	                ArrayWrapper<PropInfo> propTitle,
	                String qq,
	                String address,
	                String postalcode,
	                Long canExchangeBean,
	                String phoneNumberFull) {
		this.userId = userId;
		this.userName = userName;
		this.avatar = avatar;
		this.bio = bio;
		this.isExpert = isExpert;
		this.isVipExpert = isVipExpert;
		this.balance = balance;
		this.frozen = frozen;
		this.realName = realName;
		this.idNumber = idNumber;
		this.availableWithdrawalAmount = availableWithdrawalAmount;
		this.passwordProtectionQuestion = passwordProtectionQuestion;
		this.phoneNumber = phoneNumber;
		this.payPasswordStatus = payPasswordStatus;
		this.withdrawalVerification = withdrawalVerification;
		this.noLoginPassword = noLoginPassword;
		this.hashCode = hashCode;
		this.banks = banks;
		this.defaultBankIndex = defaultBankIndex;
		this.phoneService = phoneService;
		this.userNameLength = userNameLength;
		this.userNameHiddenLength = userNameHiddenLength;
		this.hasMessage = hasMessage;
		this.hasNewMessageCount = hasNewMessageCount;
		this.newReplyCount = newReplyCount;
		this.recharge = recharge;
		this.loginToken = loginToken;
		this.pushSettings = pushSettings;
		this.isCanBet = isCanBet;
		this.bean = bean;
		this.diamond = diamond;
		this.propTitle = propTitle;
		this.qq = qq;
		this.address = address;
		this.postalcode = postalcode;
		this.canExchangeBean = canExchangeBean;
		this.phoneNumberFull = phoneNumberFull;
	}


	public Integer getNewReplyCount() {
		return newReplyCount;
	}

	public Long getBean() {
		return bean;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public int getUserNameLength() {
		return userNameLength;
	}

	public int getUserNameHiddenLength() {
		return userNameHiddenLength;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBio() {
		return bio;
	}

	public Integer getDefaultBankIndex() {
		return defaultBankIndex;
	}

	/**
	 * Turns a null balance into BigDecimal.ZERO so callers can do arithmetic without a null check;
	 * for example, a user built with a null balance reports 0 here.
	 */
	public BigDecimal getBalance() {
		return balance != null ? balance : BigDecimal.ZERO;
	}

	/**
	 * Unlike getBalance, this passes a null frozen amount straight through.
	 */
	public BigDecimal getFrozen() {
		return frozen;
	}

	/**
	 * Follows the same null-to-zero rule as getBalance.
	 */
	public BigDecimal getAvailableWithdrawalAmount() {
		return availableWithdrawalAmount != null ? availableWithdrawalAmount : BigDecimal.ZERO;
	}

	public String getPasswordProtectionQuestion() {
		return passwordProtectionQuestion;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getRealName() {
		return realName;
	}

	public String getIdNumber() {
		return idNumber;
	}

	/**
	 * Falls back to PayPasswordStatus.DEFAULT, where every flag is false, so this getter never
	 * returns null.
	 */
	public PayPasswordStatus getPayPasswordStatus() {
		return payPasswordStatus != null ? payPasswordStatus : PayPasswordStatus.DEFAULT;
	}

	/**
	 * Returns the stored array itself, not a copy, and it may be null.
	 */
	public BankInfos.BankInfo[] getBanks() {
		return banks;
	}


	public boolean isWithdrawalVerification() {
		return withdrawalVerification;
	}

	public boolean isNoLoginPassword() {
		return noLoginPassword;
	}

	public String getHash() {
		return hashCode;
	}

	public PhoneServiceConfig getPhoneService() {
		return phoneService;
	}

	public Boolean getHasMessage() {
		return hasMessage;
	}

	public Integer getHasNewMessageCount() {
		return hasNewMessageCount;
	}

	public Recharge getRecharge() {
		return recharge;
	}

	public String getLoginToken() {
		return loginToken;
	}

	/**
	 * Returns a Boolean rather than a boolean, and null is passed through as is, so callers must
	 * check for null before unboxing it in a condition.
	 */
	public Boolean isExpert() {
		return isExpert;
	}

	public Boolean isVipExpert() {
		return isVipExpert;
	}

	public ArrayWrapper<PushSetting> getPushSettings() {
		return pushSettings;
	}

	public Boolean getIsCanBet() {
		return isCanBet;
	}

	public Integer getDiamond() {
		return diamond;
	}

	public ArrayWrapper<PropInfo> getPropTitle() {
		return propTitle;
	}

	public String getQq() {
		return qq;
	}

	public String getAddress() {
		return address;
	}

	public String getPostalcode() {
		return postalcode;
	}

	public Long getCanExchangeBean() {
		return canExchangeBean;
	}

	public String getPhoneNumberFull() {
		return phoneNumberFull;
	}

	/**
	 * Holds a minimum recharge value together with its tip text.
	 */
	public static class Recharge {
		private final int minValue;
		private final String minValueTips;

		public Recharge(int minValue, String minValueTips) {
			this.minValue = minValue;
			this.minValueTips = minValueTips;
		}

		public int getMinValue() {
			return minValue;
		}

		public String getMinValueTips() {
			return minValueTips;
		}
	}

	/**
	 * Holds the bettingScheme list of Integer values exactly as passed in.
	 */
	public static class Push {
		private final ArrayWrapper<Integer> bettingScheme;

		public Push(ArrayWrapper<Integer> bettingScheme) {
			this.bettingScheme = bettingScheme;
		}

		public ArrayWrapper<Integer> getBettingScheme() {
			return bettingScheme;
		}
	}

	/**
	 * Holds three pay-password flags. The withdrawal flag is a primitive, while the two payment
	 * flags are nullable Booleans that read as false when null.
	 */
	public static class PayPasswordStatus {
		/**
		 * Shared all-false instance that UserInfo.getPayPasswordStatus returns when no status was
		 * supplied.
		 */
		public static final PayPasswordStatus DEFAULT = new PayPasswordStatus(false, false, false);

		private final boolean withdrawal;
		private final Boolean cashPayment;
		private final Boolean virtualPayment;

		public PayPasswordStatus(boolean withdrawal, Boolean cashPayment, Boolean virtualPayment) {
			this.withdrawal = withdrawal;
			this.cashPayment = cashPayment;
			this.virtualPayment = virtualPayment;
		}

		public boolean isWithdrawal() {
			return withdrawal;
		}

		/**
		 * Null counts as false, so an absent flag reads as off.
		 */
		public boolean isCashPayment() {
			return cashPayment != null && cashPayment;
		}

		public boolean isVirtualPayment() {
			return virtualPayment != null && virtualPayment;
		}

		/**
		 * True when any of the three flags is on. For example, (false, null, true) reads as false,
		 * false, true and so returns true, while DEFAULT returns false.
		 */
		public boolean isPayPassword() {
			return withdrawal || isCashPayment() || isVirtualPayment();
		}
	}

	/**
	 * Two objects of exactly the same class are equal when their hashCode strings are equal; every
	 * other field is ignored, and a subclass instance never equals a plain UserInfo.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		UserInfo that = (UserInfo) o;

		return hashCode.equals(that.hashCode);
	}

	/**
	 * Delegates to the hash string's own hashCode, which keeps it consistent with equals.
	 */
	@Override
	public int hashCode() {
		return hashCode.hashCode();
	}
}
