package com.pelnoria.union.android.plugin;

import com.pelnoria.union.android.entity.ProductInfo;

/**
 * 支付接口
 */
public interface IPay {

    /**
     * 支付
     * @param productInfo
     */
    void pay(ProductInfo productInfo);

    /**
     * 渠道编号
     * @return
     */
    String getChannelExtension();
}
