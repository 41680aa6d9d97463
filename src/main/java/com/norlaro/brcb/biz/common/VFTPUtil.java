/*
 * Opens a logged-in FTP session in binary mode, walks to a remote directory while creating missing
 * levels, and streams a local file to a remote path. Callers connect first and then pass the
 * returned client to the other two methods.
 */
package com.norlaro.brcb.biz.common;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;

import sun.net.ftp.FtpClient;
import sun.net.ftp.FtpProtocolException;

/**
 * FTP 工具（JDK sun.net.ftp.FtpClient，二进制模式）
 */
public class VFTPUtil {

	private VFTPUtil() {
	}

	/**
	 * 连接并登录 FTP 服务器，设置二进制传输
	 */
	public static FtpClient connectFTP(String host, int port, String user, String password)
			throws FtpProtocolException, IOException {
		FtpClient ftp = FtpClient.create();
		ftp.connect(new InetSocketAddress(host, port));
		ftp.login(user, password.toCharArray());
		ftp.setBinaryType();
		return ftp;
	}

	/**
	 * 切换到远程目录（绝对路径则从根目录开始），逐级切换，不存在的目录先创建
	 */
	public static void changeDirectory(FtpClient ftp, String remoteDir) throws FtpProtocolException, IOException {
		// A leading slash makes the walk start at the server root; otherwise each segment is
		// relative to the current directory, e.g. a/b from /x ends in /x/a/b.
		if (remoteDir.startsWith("/")) {
			ftp.changeDirectory("/");
		}
		for (String dir : remoteDir.split("/")) {
			if (dir.isEmpty()) {
				continue;
			}
			try {
				ftp.changeDirectory(dir);
			} catch (FtpProtocolException e) {
				ftp.makeDirectory(dir);
				ftp.changeDirectory(dir);
			}
		}
	}

	/**
	 * 上传本地文件到远程路径
	 */
	public static void upload(String localFile, String remotePath, FtpClient ftp)
			throws FtpProtocolException, IOException {
		try (InputStream in = new FileInputStream(localFile)) {
			ftp.putFile(remotePath, in);
		}
	}
}
