/*
 * Defines real-name verification type codes from 0 to 4, with 0 as the default.
 */
package com.pelnoria.union.android.constant;

/**
 * Code 0 is the default; codes 1 to 3 are channel-side types and code 4 is the one union-side
 * type.
 */
public class UnionSDKGetRealNameType {
    /** 默认类型 **/
    public final static int SMRZ_TYPE_DEFAULT = 0;
    //联合实名制类型-渠道全量SUP
    public final static int SMRZ_TYPE_CHANNEL_SUP = 1;
    //联合实名制类型-渠道单次MTH
    public final static int SMRZ_TYPE_CHANNEL_MTH = 2;
    //联合实名制类型-渠道全量WEB
    public final static int SMRZ_TYPE_CHANNEL_WEB = 3;
    //联合实名制类型-联合全量SUP
    public final static int SMRZ_TYPE_UNION_SUP = 4;
}
