// Launcher of the outside systems' stand-ins on this machine: the MQ broker (ActiveMQ, in-memory) at the
// settings' mq.brokerURL, an SMTP server (GreenMail, any login accepted) at mail.smtp.host/mail.smtp.port, the
// WeChat Pay API (stubs.wechat) at WECHAT_API and the Alipay gateway (stubs.alipay) at ALIPAY_SERVER_URL;
// the bank's settlement endpoint (stubs.bank) at BRCB_REQUEST_URL and the bank's FTP (stubs.ftp) at FTPURL:FTPORT.
// Tests start the same stand-ins in their own JVM through start().
package stubs;

import org.apache.activemq.broker.BrokerService;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.norlaro.common.util.PropertiesUtil;

import stubs.alipay.AlipayGatewayStandIn;
import stubs.bank.BankSettleStandIn;
import stubs.ftp.FtpStandIn;
import stubs.wechat.WechatPayStandIn;

public class StandInLauncher {

	private static BrokerService broker;

	/** 启动全部替身（同一JVM内只启动一次） */
	public static synchronized void start() throws Exception {
		if (broker != null) {
			return;
		}
		broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector(PropertiesUtil.getProperty("mq.brokerURL"));
		broker.start();

		ServerSetup smtp = new ServerSetup(Integer.parseInt(PropertiesUtil.getProperty("mail.smtp.port")),
				PropertiesUtil.getProperty("mail.smtp.host"), ServerSetup.PROTOCOL_SMTP);
		new GreenMail(smtp).withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication()).start();
		WechatPayStandIn.start(PropertiesUtil.getProperty("WECHAT_API"));
		AlipayGatewayStandIn.start();
		FtpStandIn.start();
		BankSettleStandIn.start();
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-ins started");
		broker.waitUntilStopped();
	}
}
