/*
 * Shared holder for the user plugin: init obtains it from PluginFactory, and every method forwards
 * to it. Each method first checks for a missing plugin and then does nothing or returns a fixed
 * fallback, and these fallbacks differ per method, so calls before init still return a value.
 */
package com.pelnoria.union.android.plugin;

import com.pelnoria.union.android.constant.PluginType;
import com.pelnoria.union.android.entity.RoleInfo;
import com.pelnoria.union.android.entity.UserInfo;

public class UserRepository {

    private static UserRepository instance;

    private IUser userPlugin;

    /**
     * The constructor is public, so an instance made here is separate from the one getInstance
     * shares, and its plugin stays null until its own init runs.
     */
    public UserRepository() {
    }

    /**
     * This must run before the forwarding methods; until it does, they act as if no plugin exists.
     */
    public void init(){
        // Throws ClassCastException if the object created for PLUGIN_TYPE_USER is not an IUser.
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(PluginType.PLUGIN_TYPE_USER);
    }

    public static UserRepository getInstance() {
        if (instance == null) {
            instance = new UserRepository();
        }
        return instance;
    }

    /**
     * 显示登录界面
     */
    public void ShowLoginView() {
        if(userPlugin == null){
            return;
        }
        userPlugin.login();
    }

    /**
     * 注销
     */
    public void Logout() {
        if (userPlugin == null){
            return;
        }
        userPlugin.logout();
    }

    /**
     * 打开用户中心
     */
    public void ShowUserCenter() {
        if (userPlugin == null){
            return;
        }
        userPlugin.accountCenter();
    }

    /**
     * 是否有用户中心
     * @return
     */
    public boolean isSupportUserCenter() {
        // Without a plugin, both support checks report false.
        if (userPlugin == null){
            return false;
        }
        return userPlugin.isSupportUserCenter();
    }

    /**
     * 是否有自定义中心
     * @return
     */
    public boolean isSupportCustomerCenter() {
        if (userPlugin == null){
            return false;
        }
        return userPlugin.isSupportCustomerCenter();
    }

    /**
     *  打开用户自定义中心
     */
    public void showCustomCenter() {
        if (userPlugin == null){
            return;
        }
        userPlugin.showCustomCenter();
    }

    /**
     * 显示退出界面
     */
    public void ShowExitGame(){
        if (userPlugin == null){
            return;
        }
        userPlugin.exitGame();
    }

    /**
     * 显示功能角标
     *
     * @param bl 是否显示
     */
    public void ShowWindowManager(boolean bl) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.showWindowManager(bl);
    }

    /**
     * 是否拥有统一退出界面
     * @return
     */
    public boolean IsUnionExitGame(){
        if(userPlugin == null){
            // Unlike the support checks, this falls back to true when no plugin is loaded.
            return true;
        }
        return userPlugin.isUnionExitGame();
    }

    /**
     * 发送角色信息
     * @param mRoleInfo
     * @param userInfo
     */
    public void SendRoleInfo(RoleInfo mRoleInfo, UserInfo userInfo) {
        if(userPlugin == null){
            return;
        }
        userPlugin.sendRoleInfo(mRoleInfo,userInfo);
    }

    /**
     * 获取是否静音
     * @return
     */
    public int IsMusic() {
        if(userPlugin ==null){
            // A fixed 2 is returned when no plugin is loaded; any other value comes from the
            // plugin.
            return 2;
        }
        return userPlugin.IsMusic();
    }

    /**
     * 是否有更多游戏
     * @return
     */
    public boolean IsShowMoreGames() {
        if(userPlugin ==null){
            // This also falls back to true without a plugin.
            return true;
        }
        return userPlugin.IsShowMoreGames();
    }

    /**
     * 打开更多游戏界面
     */
    public void MoreGames() {
        if(userPlugin==null){
            return;
        }
        userPlugin.MoreGames();
    }

    /**
     * 获取渠道编号
     * @return
     */
    public String Extension() {
        if(userPlugin==null){
            // An empty string is returned when no plugin is loaded.
            return "";
        }
        return userPlugin.Extension();
    }

    /**
     * 绑定手机号
     */
    public void BindPhone(){
        if(userPlugin==null){
            return;
        }
        userPlugin.BindPhone();
    }
}
