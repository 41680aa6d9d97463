// Stand-in for the remote account system (the maker's account service behind IAccountRemoteBiz): an in-memory ledger.
package stubs.account;

import com.norlaro.account.exception.AccountException;
import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.account.vo.AccountVo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 账户系统替身：每个商户编号(ownerNum)和账户类型一个账户，记余额和冻结金额（分）；
 * 冻结按业务单号(orderNum)登记，解冻/解冻扣款释放该单号冻结的金额。
 */
public class AccountRemoteBizStandIn implements IAccountRemoteBiz {

	private static final Logger logger = LoggerFactory.getLogger(AccountRemoteBizStandIn.class);

	private final Map<String, Ledger> ledgers = new HashMap<String, Ledger>();

	private static class Ledger {
		BigDecimal balance = BigDecimal.ZERO;
		BigDecimal frozen = BigDecimal.ZERO;
		final Map<String, BigDecimal> freezes = new HashMap<String, BigDecimal>();

		@Override
		public String toString() {
			return "余额=" + balance + " 冻结=" + frozen;
		}
	}

	@Override
	public synchronized void createAccount(String ownerNum, int accountType) {
		if (ledgers.putIfAbsent(key(ownerNum, accountType), new Ledger()) == null) {
			logger.info("开立账户 商户:{} 类型:{}", ownerNum, accountType);
		}
	}

	@Override
	public synchronized void receipt(AccountVo vo) {
		Ledger ledger = ledger(vo);
		ledger.balance = ledger.balance.add(vo.getAmount());
		logger.info("入账 {} 后:{}", vo, ledger);
	}

	@Override
	public synchronized void freezeAccount(AccountVo vo) {
		Ledger ledger = ledger(vo);
		if (ledger.freezes.containsKey(vo.getOrderNum())) {
			throw new AccountException("业务单号已冻结:" + vo.getOrderNum());
		}
		BigDecimal available = ledger.balance.subtract(ledger.frozen);
		if (vo.getAmount().compareTo(available) > 0) {
			logger.info("冻结 {} 失败，可用余额:{}", vo, available);
			throw new AccountException("商户账户余额不足");
		}
		ledger.freezes.put(vo.getOrderNum(), vo.getAmount());
		ledger.frozen = ledger.frozen.add(vo.getAmount());
		logger.info("冻结 {} 后:{}", vo, ledger);
	}

	@Override
	public synchronized void unFreezeAccount(AccountVo vo) {
		Ledger ledger = ledger(vo);
		release(ledger, vo);
		logger.info("解冻 {} 后:{}", vo, ledger);
	}

	@Override
	public synchronized void unFreezeAndSubAccount(AccountVo vo) {
		Ledger ledger = ledger(vo);
		ledger.balance = ledger.balance.subtract(release(ledger, vo));
		logger.info("解冻并扣款 {} 后:{}", vo, ledger);
	}

	private BigDecimal release(Ledger ledger, AccountVo vo) {
		BigDecimal amount = ledger.freezes.remove(vo.getOrderNum());
		if (amount == null) {
			throw new AccountException("无此业务单号的冻结记录:" + vo.getOrderNum());
		}
		ledger.frozen = ledger.frozen.subtract(amount);
		return amount;
	}

	private Ledger ledger(AccountVo vo) {
		Ledger ledger = ledgers.get(key(vo.getOwnerNum(), vo.getAccountType()));
		if (ledger == null) {
			throw new AccountException("账户不存在 商户:" + vo.getOwnerNum() + " 类型:" + vo.getAccountType());
		}
		return ledger;
	}

	private static String key(String ownerNum, int accountType) {
		return ownerNum + "#" + accountType;
	}
}
