// Stand-in for the bank's FTP server (T0 settlement files): Apache FtpServer at FTPURL:FTPORT, one user
// FTPUSERNAME/FTPPASSWORD with write rights, its root the folder ROOT under target/.
package stubs.ftp;

import java.io.File;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import com.norlaro.common.util.PropertiesUtil;

/**
 * 银行FTP替身：上传的结算文件落在 ROOT 目录下
 */
public class FtpStandIn {

	/** FTP根目录 */
	public static final File ROOT = new File("target/ftp-root");

	public static FtpServer start() throws Exception {
		ROOT.mkdirs();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(PropertiesUtil.getProperty("FTPURL"));
		listener.setPort(Integer.parseInt(PropertiesUtil.getProperty("FTPORT")));
		factory.addListener("default", listener.createListener());

		BaseUser user = new BaseUser();
		user.setName(PropertiesUtil.getProperty("FTPUSERNAME"));
		user.setPassword(PropertiesUtil.getProperty("FTPPASSWORD"));
		user.setHomeDirectory(ROOT.getAbsolutePath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		factory.getUserManager().save(user);

		FtpServer server = factory.createServer();
		server.start();
		return server;
	}
}
