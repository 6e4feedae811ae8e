/*
 * Declares the read-only details of the logged-in user: display name, user id, token, and the
 * third-party platform name and user id.
 */
package com.galvolin.entity;

import com.galvolin.utils.NotProguard;

/**
 * 指定登录用户的信息
 */
public interface User extends NotProguard {
    public String getDisplayName();// 玩家显示名

    public String getThirdPlatformName();// 第三方平台
    public String getThirdPlatformUserId();// 第三方用户id

    public String getThirdPlatfromUserId();
    
    public String getToken();

    public String getUserId();// 玩家id

}
