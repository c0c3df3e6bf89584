/*
 * Write-only value object: every field has a setter and none has a getter, so its values leave the
 * object only through code that reads the fields directly, such as the serializer that builds the
 * request body.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.models.BankInfos;

/**
 * The JSON body of the bind-bank (20701) and modify-bank (20711) requests; the field names are the keys sent.
 */
public class BankRequestParams {
    /**
     * Boxed, so it stays null until setId runs; setId takes a primitive int, so once set it can
     * never be put back to null.
     */
    private Integer id;
    private String name;
    private String account;
    /**
     * Keeps the whole branch object from BankInfos rather than a name or id string, so the body
     * carries whatever that type holds.
     */
    private BankInfos.BankInfo.BankBranch subBranch;
    private String realName;
    private String idNumber;
    private String phone;
    private String verificationCode;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setSubBranch(BankInfos.BankInfo.BankBranch subBranch) {
        this.subBranch = subBranch;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
