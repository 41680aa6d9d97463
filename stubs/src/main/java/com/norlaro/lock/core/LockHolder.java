// Stand-in for the maker's com.norlaro.lock library: business locks, held in this process instead of distributed.
package com.norlaro.lock.core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import org.slf4j.Logger;

/**
 * 业务锁：同一 bizType#bizKey 同时只有一个持有者（不可重入，按锁对象而非线程持有）。
 * unlock 只释放本锁对象获得的锁，未获得时什么也不做。
 */
public class LockHolder {

	private static final ConcurrentMap<String, BizLock> HOLDERS = new ConcurrentHashMap<String, BizLock>();
	private static final long RETRY_MILLIS = 50L;

	public static Lock createLock(String bizType, String bizKey, Logger log) {
		return new BizLock(bizType + "#" + bizKey, log);
	}

	private static class BizLock implements Lock {

		private final String key;
		private final Logger log;

		BizLock(String key, Logger log) {
			this.key = key;
			this.log = log;
		}

		@Override
		public boolean tryLock() {
			boolean ok = HOLDERS.putIfAbsent(key, this) == null;
			if (ok) {
				log.info("获得锁:{}", key);
			}
			return ok;
		}

		@Override
		public boolean tryLock(long time, TimeUnit unit) throws InterruptedException {
			long deadline = System.nanoTime() + unit.toNanos(time);
			while (!tryLock()) {
				long left = deadline - System.nanoTime();
				if (left <= 0) {
					log.info("获取锁超时:{}", key);
					return false;
				}
				Thread.sleep(Math.min(RETRY_MILLIS, TimeUnit.NANOSECONDS.toMillis(left) + 1));
			}
			return true;
		}

		@Override
		public void lock() {
			boolean interrupted = false;
			while (!tryLock()) {
				try {
					Thread.sleep(RETRY_MILLIS);
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}

		@Override
		public void lockInterruptibly() throws InterruptedException {
			while (!tryLock()) {
				Thread.sleep(RETRY_MILLIS);
			}
		}

		@Override
		public void unlock() {
			if (HOLDERS.remove(key, this)) {
				log.info("释放锁:{}", key);
			}
		}

		@Override
		public Condition newCondition() {
			throw new UnsupportedOperationException();
		}

		@Override
		public String toString() {
			return "BizLock[" + key + "]";
		}
	}
}
