package com.pelnoria.union.android.plugin;

import com.pelnoria.union.android.entity.RoleInfo;
import com.pelnoria.union.android.entity.UserInfo;

/**
 * 用户登录管理
 */
public interface IUser {


    /**
     * 登录
     */
    void login();

    /**
     * 登出
     */
    void logout();

    /**
     * 显示用户中心
     */
    void accountCenter();


    /**
     * 显示用户自定义中心
     */
    void showCustomCenter();

    /**
     * 退出游戏
     */
    void exitGame();

    /**
     * 绑定手机号
     */
    void BindPhone();

    /**
     * 打开更多游戏界面
     */
    void MoreGames();

    /**
     * 开启或关闭浮动框
     * @param bool
     */
    void showWindowManager(boolean bool);

    /**
     * 是否拥有统一退出界面
     * @return
     */
    boolean isUnionExitGame();

    /**
     * 是否更多游戏
     * @return
     */
    boolean IsShowMoreGames();

    /**
     * 是否有用户中心
     * @return
     */
    boolean isSupportUserCenter();

    /**
     * 是否有自定义中心
     * @return
     */
    boolean isSupportCustomerCenter();

    /**
     * 获取是否静音
     * @return
     */
    int IsMusic();

    /**
     * 发送角色信息
     * @param roleInfo
     * @param userInfo
     */
    void sendRoleInfo(RoleInfo roleInfo, UserInfo userInfo);

    /**
     * 获取渠道编号
     * @return
     */
    String Extension();

}
