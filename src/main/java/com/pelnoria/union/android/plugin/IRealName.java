/*
 * Base for real-name plugins: subclasses must supply both type codes, while the info lookup
 * returns null and binding does nothing unless overridden.
 */
package com.pelnoria.union.android.plugin;

import com.pelnoria.union.android.entity.RealNameInfo;

/**
 * 实名认证接口
 */
public abstract class IRealName {

    /**
     * 未成年类型
     */
    public abstract int getSmrzType();

    /**
     * 防沉迷编码
     */
    public abstract int getFcmType();

    /**
     * 获取实名认证信息
     */
    public  RealNameInfo getRealNameInfo(){
        return null;
    };

    /**
     * 绑定实名认证
     */
    public void BindRealNameInfo(){};
}
