/*
 * 联网授权示例:
 * java -cp target/tomcat/webapps/ROOT/WEB-INF/classes examples/Activate.java HOST:PORT CUSTOMER_ID PID CHALLENGE_DATA
 * 打印返回的flag (1: 授权服务器拒绝)
 */
import com.synovo.license.client.pojo.Customer;
import com.synovo.license.http.SendHttpRequest;

/**
 * Runs one online activation from the command line: args[1] is the customer id, args[2] the PID,
 * args[3] the challenge data and args[0] the HOST:PORT.
 */
public class Activate {
	public static void main(String[] args) throws Exception {
		Customer c = new Customer();
		c.setId(args[1]);
		System.out.println(SendHttpRequest.clientAuthorizeOperate(c, args[2], args[3], args[0]));
	}
}
