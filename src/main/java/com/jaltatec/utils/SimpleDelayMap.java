/*
 * Keeps values that expire delayTime after cover creates their entry, stored in a
 * ConcurrentHashMap. get returns null for a missing or expired key and removes the expired entry
 * as it finds it. put replaces the value of a live entry without extending its expiry; otherwise
 * it calls cover to start a new timer.
 */
package com.jaltatec.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class SimpleDelayMap<K, V> {
	/**
	 * Milliseconds, because it is added to System.currentTimeMillis().
	 */
	private long delayTime;
	/**
	 * ConcurrentHashMap rejects null keys, so a null key throws NullPointerException. A null value
	 * is allowed, because it is wrapped in a DelayObj.
	 */
	private final Map<K, DelayObj<V>> map = new ConcurrentHashMap<K, DelayObj<V>>();

	public SimpleDelayMap(long delayTime) {
		this.delayTime = delayTime;
	}

	public V get(K key) {
		V res = null;
		DelayObj<V> delayed = map.get(key);
		if (delayed != null) {
			// 过期了
			if (delayed.isExpire()) {
				map.remove(key); // map中移除元素
			} else {
				res = delayed.getValue(); // 否则返回结果
			}
		}
		return res;
	}

	public V cover(K key, V value) {
		DelayObj<V> obj = new DelayObj<V>(
				System.currentTimeMillis() + delayTime, value);
		map.put(key, obj);
		return obj.getValue();
	}

	public V put(K key, V value) {
		V result;
		DelayObj<V> delayObj = map.get(key);
		if (delayObj != null && !delayObj.isExpire()) {
			delayObj.setValue(value);
			result = delayObj.getValue();
		} else {
			result = cover(key, value);
		}
		return result;
	}

	public String toString() {
		return map.toString();
	}

	private static class DelayObj<V> {
		private long expireTime = 0;/* 过期时间 */
		private V value;

		public DelayObj(long expireTime, V value) {
			super();
			this.expireTime = expireTime;
			this.value = value;
		}

		public V getValue() {
			return value;
		}

		public void setValue(V value) {
			this.value = value;
		}

		public boolean isExpire() {
			// Converting SECONDS to SECONDS leaves the millisecond difference unchanged, so the
			// entry counts as expired once the current time passes expireTime.
			return TimeUnit.SECONDS.convert(
					(expireTime - System.currentTimeMillis()),
					TimeUnit.SECONDS) < 0;
		}
	}
}
