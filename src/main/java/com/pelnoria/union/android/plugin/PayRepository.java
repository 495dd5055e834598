/*
 * Lazily created shared holder for the pay plugin: init obtains it from PluginFactory, and pay and
 * getChannelExtension then forward to it.
 */
package com.pelnoria.union.android.plugin;

import com.pelnoria.union.android.constant.PluginType;
import com.pelnoria.union.android.entity.ProductInfo;

public class PayRepository {
    private static PayRepository instance;
    private IPay payPlugin;

    public  static PayRepository getInstance(){
        if(instance == null){
            instance = new PayRepository();
        }
        return instance;
    }


    public void init(){
        // Throws ClassCastException if the object created for PLUGIN_TYPE_PAY is not an IPay.
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(PluginType.PLUGIN_TYPE_PAY);
    }

    /**
     * 支付
     * @param productInfo 商品信息实体类
     */
    public void pay(ProductInfo productInfo) {
        // Before init, or when the factory gave no plugin, the payment request is dropped without
        // any callback.
        if (payPlugin == null) {
            return;
        }
        payPlugin.pay(productInfo);
    }

    /**
     * 获取渠道编号
     * @return
     */
    public String getChannelExtension(){
        // An empty string is the result whenever no pay plugin is loaded.
        if(payPlugin == null){
            return "";
        }
        return payPlugin.getChannelExtension();
    }
}
