/*
 * Wraps the private SharedPreferences file "EBilling" with typed getters and setters for
 * credentials, an RSA key pair, a cached user record, the Taste flag and one-shot first-visit
 * flags. Every setter writes with commit(), so the write completes before the method returns; its
 * boolean result is ignored. Each first-visit pair except push setting stores false and defaults
 * to true, so isFirstX stays true until its setter runs. The push-setting pair works the other way
 * round.
 */
package com.jaltatec.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.alibaba.fastjson.JSON;
import com.jaltatec.login.model.UserAccount;
import com.jaltatec.role.User;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

public class SPUtil {
	private SharedPreferences sp;

	public SPUtil(Context context){
		// MODE_PRIVATE limits the file to this app, and every SPUtil built with the same name
		// reads and writes the same stored values.
		sp = context.getSharedPreferences("EBilling", Context.MODE_PRIVATE);
	}

	public void setSpecificationInfo(String specification){
		Editor edit = sp.edit();
		edit.putString("gwc", specification);
		edit.commit();
	}

	public String getSpecification(){
		// Returns an empty string when nothing has been stored.
		return sp.getString("gwc", "");
	}

	public void setAccountInfo(UserAccount account){
		Editor edit = sp.edit();
		edit.putString("UserAccount", account.getUserAccount());
		edit.putString("Password", account.getPassword());
		edit.commit();
	}
	
	/**
	 * Always returns a new UserAccount, never null; fields that were never written, or were
	 * cleared, come back as empty strings.
	 */
	public UserAccount getUserAccount(){
		UserAccount account = new UserAccount();
		account.setUserAccount(sp.getString("UserAccount", ""));
		account.setPassword(sp.getString("Password", ""));
		return account;
	}

	/**
	 * The casts require an RSA key pair, and any other algorithm throws ClassCastException. Each
	 * BigInteger is saved as a decimal string so that getKeyPair can rebuild both keys from
	 * modulus and exponent.
	 */
	public void setKeyPair(KeyPair keyPair){
		RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
		RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
		Editor edit = sp.edit();
		edit.putString("PrivateModulus", privateKey.getModulus().toString());
		edit.putString("PrivateExponent", privateKey.getPrivateExponent().toString());
		edit.putString("PublicModulus", publicKey.getModulus().toString());
		edit.putString("PublicExponent", publicKey.getPublicExponent().toString());
		edit.commit();
	}
	
	/**
	 * Rebuilds both keys through RSAUtils from the four strings that setKeyPair wrote; any
	 * exception from RSAUtils propagates to the caller.
	 */
	public KeyPair getKeyPair() throws Exception{
		String PrivateModulus = sp.getString("PrivateModulus", "");
		String PrivateExponent = sp.getString("PrivateExponent", "");
		String PublicModulus = sp.getString("PublicModulus", "");
		String PublicExponent = sp.getString("PublicExponent", "");
		PrivateKey privateKey = RSAUtils.getPrivateKey(PrivateModulus, PrivateExponent);
		PublicKey publicKey = RSAUtils.getPublicKey(PublicModulus, PublicExponent);
		return new KeyPair(publicKey, privateKey);
	}

	/**
	 * Works opposite to the other flags: it stores true, and because isFirstPushSetting defaults
	 * to false, that method reports true only after this has run.
	 */
	public void setFirstPushSetting(){
		Editor edit = sp.edit();
		edit.putBoolean("FirstStartPushSetting", true);
		edit.commit();
	}

	public boolean isFirstPushSetting(){
		return sp.getBoolean("FirstStartPushSetting", false);
	}

	/**
	 * Overwrites both values with empty strings rather than removing the keys.
	 */
	public void clearUserAccountInfo(){
		Editor edit = sp.edit();
		edit.putString("UserAccount", "");
		edit.putString("Password", "");
		edit.commit();
	}

	public void setFirstEBilling(){
		Editor edit = sp.edit();
		edit.putBoolean("ebilling_first", false);
		edit.commit();
	}


	/**
	 * Returns true until setFirstEBilling has stored false; the other isFirst methods, apart from
	 * push setting, follow the same pattern.
	 */
	public boolean isFirstEBilling(){
		return sp.getBoolean("ebilling_first", true);
	}

	public void setFirstChooseGoods(){
		Editor edit = sp.edit();
		edit.putBoolean("choosegoods_first", false);
		edit.commit();
	}

	public boolean isFirstChooseGoods(){
		return sp.getBoolean("choosegoods_first", true);
	}

	public void setFirstCustomerManagement(){
		Editor edit = sp.edit();
		edit.putBoolean("FirstCustomerManagement", false);
		edit.commit();
	}

	public boolean isFirstCustomerManagement(){
		return sp.getBoolean("FirstCustomerManagement", true);
	}

	public void setFirstCustomerDetail(){
		Editor edit = sp.edit();
		edit.putBoolean("FirstProductManagement", false);
		edit.commit();
	}

	public boolean isFirstCustomerDetail(){
		return sp.getBoolean("FirstProductManagement", true);
	}

	public void setFirstAddProduct(){
		Editor edit = sp.edit();
		edit.putBoolean("FirstAddProduct", false);
		edit.commit();
	}

	public boolean isFirstAddProduct(){
		return sp.getBoolean("FirstAddProduct", true);
	}

	public void setFirstOrderDetail(){
		Editor edit = sp.edit();
		edit.putBoolean("FirstOrderDetail", false);
		edit.commit();
	}

	public boolean isFirstOrderDetail(){
		return sp.getBoolean("FirstOrderDetail", true);
	}

	public void setFirstBillingSimplify(){
		Editor edit = sp.edit();
		edit.putBoolean("FirstBillingSimplify", false);
		edit.commit();
	}

	public boolean isFirstBillingSimplify(){
		return sp.getBoolean("FirstBillingSimplify", true);
	}

	public void setFirstReturnManagement(){
		Editor edit = sp.edit();
		edit.putBoolean("FirstReturnManagement", false);
		edit.commit();
	}

	public boolean isFirstReturnManagement(){
		return sp.getBoolean("FirstReturnManagement", true);
	}

	public void setTaste(boolean isTaste){
		Editor edit = sp.edit();
		edit.putBoolean("Taste", isTaste);
		edit.commit();
	}

	/**
	 * Defaults to true, so isTaste() reports true until setTaste has stored a value.
	 */
	public boolean isTaste(){
		return sp.getBoolean("Taste", true);
	}

	/**
	 * Both overloads write the same key, so this string form must hold JSON that getUserModelCache
	 * can parse into a User.
	 */
	public void saveUserCache(String userInfo){
		sp.edit().putString("userInfo", userInfo).commit();
	}

	public void saveUserCache(User userInfo) {
		sp.edit().putString("userInfo", JSON.toJSONString(userInfo)).commit();
	}

	/**
	 * Returns null if nothing was ever saved, but an empty string after clearUserCache.
	 */
	public String getUserCache(){
		String string = sp.getString("userInfo", null);
		return string;
	}

	/**
	 * Parses the cached JSON with fastjson and returns null only when the key was never written.
	 */
	public User getUserModelCache(){
		String cache = sp.getString("userInfo", null);
		return cache!=null?JSON.parseObject(cache, User.class):null;
	}

	public void clearUserCache(){
		// Stores an empty string instead of removing the key, and getUserCache then returns it as
		// it is.
		sp.edit().putString("userInfo", "").commit();
	}
}
