package com.pelnoria.union.android.plugin.guopan;

import android.app.Activity;

import com.pelnoria.union.android.entity.RoleInfo;
import com.pelnoria.union.android.entity.UserInfo;
import com.pelnoria.union.android.plugin.IUser;

/**
 * @Title: GuopanUser.java
 * @Package: com.pelnoria.union.android.plugin.guopan
 * @Description: 代表用户在果盘渠道上的通行证业务
 */
public class GuopanUser implements IUser {

    /*
	 * 游戏启动Activity实例
	 */
    private Activity context;

    /**
     * <p>Title: 构造函数</p>
     * <p>Description: GuopanUser-用于初始化游戏、登陆、注销、注册等操作</p>
     *
     * @param activity 游戏主界面实例
     */
    public GuopanUser(Activity activity) {
        // Constructing this class starts channel initialization at once through the shared
        // GuopanSDK.
        this.context = activity;
        this.initSDK();
    }

    /**
     * @Title: initSDK
     * @Description:将果盘SDK进行初始化操作
     */
    public void initSDK() {
        // Calling this again re-runs initialization and replaces the stored Activity and, once the
        // callback fires, the API instance.
        GuopanSDK.getInstance().initSDK(context);
    }

    /**
     * @Title: login
     * @Description:将果盘SDK进行登录操作
     */
    @Override
    public void login() {
        // Until the channel API callback from initialization has come, the shared SDK reports a
        // login failure.
        GuopanSDK.getInstance().login(context);
    }

    /**
     * @Title: logout
     * @Description:将果盘SDK进行登出操作
     */
    @Override
    public void logout() {
        GuopanSDK.getInstance().logout(context);
    }

    /**
     * @Title: exitGame
     * @Description: 用于调用果盘SDK的退出游戏操作
     */
    @Override
    public void exitGame() {
        GuopanSDK.getInstance().exitGame(context);
    }

    /**
     * @Title: accountCenter
     * @Description: 用于调用果盘SDK的用户中心
     */
    @Override
    public void accountCenter() {
        GuopanSDK.getInstance().accountCenter(context);
    }

    /**
     * @Title: showCustomCenter
     * @Description: 自定义中心，此渠道为空实现
     */
    @Override
    public void showCustomCenter() {
    }

    /**
     * @Title: isSupportUserCenter
     * @Description: 果盘SDK的用户中心仅记录日志，返回false
     */
    @Override
    public boolean isSupportUserCenter() {
        return false;
    }

    /**
     * @Title: isSupportCustomerCenter
     * @Description: 此渠道无自定义中心，返回false
     */
    @Override
    public boolean isSupportCustomerCenter() {
        return false;
    }

    /**
     * @Title: IsMusic
     * @Description: 用于查询果盘SDK的音乐接入功能是否可用
     */
    @Override
    public int IsMusic() {
        return 2;
    }

    /**
     * @Title: MoreGames
     * @Description: 更多游戏，此渠道为空实现
     */
    @Override
    public void MoreGames() {
    }

    /**
     * @Title: IsShowMoreGames
     * @Description: 果盘SDK的更多游戏功能暂不接入，返回false
     */
    @Override
    public boolean IsShowMoreGames() {
        return false;
    }

    /**
     * @Title: BindPhone
     * @Description: 手机绑定，此渠道为空实现
     */
    @Override
    public void BindPhone() {
    }

    /**
     * @Title: showWindowManager
     * @Description: 用于调用果盘SDK的显示前后台管理按钮
     */
    @Override
    public void showWindowManager(boolean isShow) {
        GuopanSDK.getInstance().showWindowManager(context, isShow);
    }

    /**
     * @Title: sendRoleInfo
     * @Description: 用于调用果盘SDK的上报用户角色信息
     */
    @Override
    public void sendRoleInfo(RoleInfo info, UserInfo userinfo) {
        // This also stores the role for later payments and for the leave record uploaded at exit.
        GuopanSDK.getInstance().sendRoleInfo(info,userinfo);
    }

    /**
     * @Title: isUnionExitGame
     * @Description: 用于查询果盘SDK的是否可走联运退出
     */
    @Override
    public boolean isUnionExitGame() {
        return GuopanSDK.getInstance().isUnionExitGame();
    }

	/**
	 * Always null, so this channel supplies no extension data.
	 */
	@Override
	public String Extension() {
		return null;
	}
}
