/*
 * Joins the parts of an online activation into the pipe-separated customerData string.
 */
package com.synovo.license.util;

import com.synovo.license.client.pojo.Customer;

/**
 * License Client | 联网授权数据
 */
public class OnlineOfflineActivation {

	/**
	 * 拼接客户ID,机器码和joc码,License文件,联网授权文件
	 * @return 发送给服务端的customerData
	 */
	public static String OnlineActivation(Customer c, String HardInfo, String Pid, String ChallengeData) {
		// For example, C001, MACHINE-AJOC-B, PID-1 and CH-1 give C001|MACHINE-AJOC-B|PID-1|CH-1,
		// and a null part appears as "null".
		return c.getId() + "|" + HardInfo + "|" + Pid + "|" + ChallengeData;
	}
}
