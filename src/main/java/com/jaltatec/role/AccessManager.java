/*
 * Keeps one shared AccessManager holding the logged-in User and mirrors that User into a cache
 * through SPUtil. setUser builds a new User with default permissions, the other setters update
 * fields of the current User, and each write ends with saveUserInfo so the cache follows memory.
 * getmUser reads memory first, then the cache, and falls back to an empty User.
 */
package com.jaltatec.role;

import com.jaltatec.base.MyApplication;
import com.jaltatec.http.SPUtil;
import com.jaltatec.http.ShopBean;
import com.jaltatec.message.MessageBean;

import java.util.List;

/**
 * 权限模块管理员，负责模块之间数据调用
 */
public class AccessManager {
    /**
     * Created lazily by the first getInstance call, which also builds spUtil.
     */
    private static AccessManager mAccessManager;
    private User mUser;
    private MessageBean messageBean;
    static SPUtil spUtil;

    private AccessManager() {

    }

    public static AccessManager getInstance() {
        if (mAccessManager == null) {
            mAccessManager = new AccessManager();
            // spUtil is static and set only here, so getInstance must run before any method that
            // reads or writes the cache.
            spUtil = new SPUtil(MyApplication.getInstance());
        }
        return mAccessManager;
    }

    /**
     * 写入
     * @param userBean
     * @param shopBean
     */
    public void setUser(UserBean userBean, ShopBean shopBean) {
        // 实例化对象
        mUser = new User();
        // 实例化权限对象
        Jurisdiction jurisdiction = new Jurisdiction();
        // The new Jurisdiction starts with every permission false, and setUser sets none of them.
        mUser.setJurisdiction(jurisdiction);
        // 设置用户信息
        mUser.setUserBean(userBean);
        // 设置销售单信息
        mUser.setShopBean(shopBean);

        saveUserInfo();
    }

    /**
     * 管家看到积累信息 写入缓存
     * @param homeManagementBean
     * @param home
     */
    public void setHomeInfor( HomeManagementBean homeManagementBean,boolean home,String newSystemMessage) {
        // Expects mUser to be present already, from setUser or getmUser, since it is used here
        // without a null check.
        mUser.setHomeManagementBean(homeManagementBean);
        mUser.setNewMsg(home);
        mUser.setNewSystemMessage(newSystemMessage);
        saveUserInfo();
    }

    /**
     * 管家看到今日信息 写入缓存
     * @param homeTodayStaticsBean
     * @param home
     */
    public void setHomeTodayStaticsInfor( HomeTodayStaticsBean homeTodayStaticsBean,boolean home,String newSystemMessage) {
        mUser.setHomeTodayStaticsBean(homeTodayStaticsBean);
        mUser.setNewMsg(home);
        mUser.setNewSystemMessage(newSystemMessage);
        saveUserInfo();
    }



    /*存取权限信息*/
    public void setPermissionInfo(List<UserModel> userModel) {
        mUser.setUserPermissionInfo(userModel);
        saveUserInfo();
    }


    public void setUserModel(List<UserModel> userModel) {
        mUser.setUserModels(userModel);
        saveUserInfo();
    }

    public void setMessage(List<MessageBean> userModel) {
        mUser.setMessageBean(userModel);
        saveUserInfo();
    }


    public void saveUserInfo() {
        // A null user is not written, so destroyUser followed by saveUserInfo leaves the previous
        // cache entry in place.
        if (mUser != null) {
            spUtil.saveUserCache(mUser);
        }
    }

    public User getmUser() {
        if (mUser == null) {
            mUser = spUtil.getUserModelCache();
        }
        if (mUser == null){
            mUser = new User();
        }
        return mUser;
    }

    /**
     * Only the copy in memory is cleared; the next getmUser reloads the cached User.
     */
    public void destroyUser() {
        mUser = null;
    }

}
