// Launcher of the outside systems' stand-ins on this machine: the MQ broker (ActiveMQ, in-memory) at the
// settings' mq.brokerURL and an SMTP server (GreenMail, any login accepted) at mail.smtp.host/mail.smtp.port.
package stubs;

import org.apache.activemq.broker.BrokerService;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.norlaro.common.util.PropertiesUtil;

public class StandInLauncher {

	public static void main(String[] args) throws Exception {
		BrokerService broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector(PropertiesUtil.getProperty("mq.brokerURL"));
		broker.start();

		ServerSetup smtp = new ServerSetup(Integer.parseInt(PropertiesUtil.getProperty("mail.smtp.port")),
				PropertiesUtil.getProperty("mail.smtp.host"), ServerSetup.PROTOCOL_SMTP);
		new GreenMail(smtp).withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication()).start();
		System.out.println("stand-ins started");
		broker.waitUntilStopped();
	}
}
