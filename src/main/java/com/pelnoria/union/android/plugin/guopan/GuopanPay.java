/*
 * Forwards each payment, with the activity captured at construction, to the shared GuopanSDK
 * singleton, whose pay observer reports the outcome to the union layer; this class supplies no
 * channel extension of its own.
 */
package com.pelnoria.union.android.plugin.guopan;

import android.app.Activity;

import com.pelnoria.union.android.entity.ProductInfo;
import com.pelnoria.union.android.plugin.IPay;

/**
 * @Title: GuopanPay.java
 * @Package: com.pelnoria.union.android.plugin.guopan
 * @Description: 代表游戏事件在果盘渠道上的支付业务
 */
public class GuopanPay implements IPay {

    /*
     * 游戏启动页面的实例
     */
    private Activity context;

    /**
     * <p>Title: 构造函数</p>
     * <p>Description: GuopanPay-用于虚拟货币、道具等支付业务</p>
     *
     * @param activity 游戏主界面实例
     */
    public GuopanPay(Activity activity) {
        this.context = activity;
    }

	@Override
	public void pay(ProductInfo productInfo) {
		GuopanSDK.getInstance().pay(context,productInfo);
	}

	@Override
	public String getChannelExtension() {
		return null;
	}
}
