/*
 * Holds real-name data for reporting: a type code, full name, ID card number, birthday and age
 * range. getRealNameTypeValue uses the type to pick which one of the last three stands for the
 * record.
 */
package com.pelnoria.union.android.entity;

/**
 * 实名上报信息
 *
 */
public class RealNameInfo {
    /**
     * Selects the value that getRealNameTypeValue returns. It starts at 0, which falls into the ID
     * card branch.
     */
    private int realNameType;
    private String fullName;
    private String IdCard;
    private String birthday;
    private int ageRange;


    public void setRealNameType(int realNameType) {
        this.realNameType = realNameType;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAgeRange(int ageRange) {
        this.ageRange = ageRange;
    }

    /**
     * Type 1 returns the birthday. Type 2 returns the age range as decimal text, so ageRange 18
     * gives "18" and an unset range gives "0". Any other type returns the ID card number, which is
     * null if it was never set.
     */
    public String getRealNameTypeValue(){
        if(1 == realNameType){
            return  getBirthday();
        }else if(2 == realNameType){
            return ""+getAgeRange();
        }else{
            return  getIdCard();
        }
    }

    public int getAgeRange() {
        return ageRange;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getFullName() {
        return fullName;
    }

    public String getIdCard() {
        return IdCard;
    }

    public int getRealNameType() {
        return realNameType;
    }

    @Override
    public String toString() {
        return "RealNameInfo{" +
                ", realNameType=" + realNameType +
                ", fullName='" + fullName + '\'' +
                ", IdCard='" + IdCard + '\'' +
                ", birthday='" + birthday + '\'' +
                ", ageRange=" + ageRange +
                '}';
    }
}
