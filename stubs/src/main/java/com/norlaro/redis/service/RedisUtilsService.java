// Stand-in for the maker's com.norlaro.redis library: redis access on jedis, values in Java serialisation.
package com.norlaro.redis.service;

import com.norlaro.common.util.PropertiesUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

/**
 * Redis 工具服务：键为 UTF-8 字符串，值为 Java 序列化字节（与其他系统写入的 OUTER_CALLBACK_*、MICRO_NEED_QUERY_* 一致）。
 * 连接 redis.host / redis.port，首次使用时建立连接池。
 */
public class RedisUtilsService {

	private static final Logger logger = LoggerFactory.getLogger(RedisUtilsService.class);

	private volatile JedisPool pool;

	public Object getByKey(String key) {
		try (Jedis jedis = getPool().getResource()) {
			return deserialize(jedis.get(bytes(key)));
		}
	}

	public void setByKey(String key, Object val) {
		try (Jedis jedis = getPool().getResource()) {
			jedis.set(bytes(key), serialize(val));
		}
	}

	/** 取整个 hash，field -> 值 */
	public Map<String, Object> getMap(String key) {
		try (Jedis jedis = getPool().getResource()) {
			Map<byte[], byte[]> all = jedis.hgetAll(bytes(key));
			Map<String, Object> map = new HashMap<String, Object>();
			for (Map.Entry<byte[], byte[]> e : all.entrySet()) {
				map.put(new String(e.getKey(), StandardCharsets.UTF_8), deserialize(e.getValue()));
			}
			return map;
		}
	}

	public Object getByHashKey(String key, String field) {
		try (Jedis jedis = getPool().getResource()) {
			return deserialize(jedis.hget(bytes(key), bytes(field)));
		}
	}

	public boolean hset(String key, String field, Object val) {
		try (Jedis jedis = getPool().getResource()) {
			jedis.hset(bytes(key), bytes(field), serialize(val));
			return true;
		}
	}

	public Long hdel(String key, String field) {
		try (Jedis jedis = getPool().getResource()) {
			return jedis.hdel(bytes(key), bytes(field));
		}
	}

	public Long delete(String key) {
		try (Jedis jedis = getPool().getResource()) {
			return jedis.del(bytes(key));
		}
	}

	/** 追加到列表尾部 */
	public Long addListByKey(String listKey, String val) {
		try (Jedis jedis = getPool().getResource()) {
			return jedis.rpush(bytes(listKey), serialize(val));
		}
	}

	private JedisPool getPool() {
		if (pool == null) {
			synchronized (this) {
				if (pool == null) {
					String host = PropertiesUtil.getProperty("redis.host");
					String port = PropertiesUtil.getProperty("redis.port");
					host = host == null || host.trim().isEmpty() ? "localhost" : host.trim();
					int p = port == null || port.trim().isEmpty() ? 6379 : Integer.parseInt(port.trim());
					logger.info("连接Redis {}:{}", host, p);
					pool = new JedisPool(new JedisPoolConfig(), host, p);
				}
			}
		}
		return pool;
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] serialize(Object val) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bos)) {
			out.writeObject(val);
		} catch (IOException e) {
			throw new IllegalArgumentException("Redis值序列化失败:" + val, e);
		}
		return bos.toByteArray();
	}

	private static Object deserialize(byte[] data) {
		if (data == null) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException("Redis值反序列化失败", e);
		}
	}
}
