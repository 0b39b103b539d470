/*
 * Mutable pair of an account name and stored password text. Nothing here encrypts, so callers must
 * set text that is already encoded, as LoginActivity does.
 */
package com.jaltatec.login.model;

/**
 * 本地保存的登录账号；password 为 RSA 加密后的 Base64 文本。
 */
public class UserAccount {
    private String userAccount;
    private String password;

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
