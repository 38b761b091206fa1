/*
 * Posts this machine's activation data to a licence server and stores the server's reply as a
 * licence file. clientAuthorizeOperate reads HardInfo.dat through getHardInfo, passes it with the
 * customer and licence data to OnlineOfflineActivation, and sends the result to saveAsUrl.
 * saveAsUrl writes the response body to lcs1.dat in fileDir and returns 1 for a one-byte reply,
 * otherwise 0. Both files sit in the directory that CurrentPath.getDrivePath resolves.
 */
package com.synovo.license.http;

import com.synovo.license.client.pojo.Customer;
import com.synovo.license.util.CurrentPath;
import com.synovo.license.util.OnlineOfflineActivation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 接收授权码
 *
 */
public class SendHttpRequest {
	/**
	 * Resolved once, when the class loads; saveAsUrl creates it if missing and writes lcs1.dat
	 * into it.
	 */
	static String fileDir = CurrentPath.getDrivePath();
	
	/**
	 * 获取机器码,joc码,客户ID
	 * @param c
	 * @param Pid License文件
	 * @param ChallengeData 联网授权文件
	 * @param ipAddr 指定的服务器地址
	 * @return
	 * @throws IOException 
	 */
	public static int clientAuthorizeOperate(Customer c, String Pid, String ChallengeData, String ipAddr) throws IOException{
		// If HardInfo.dat cannot be read, activation still goes ahead with an empty string.
		String HardInfo = "";
		try {
			 HardInfo = getHardInfo();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// An empty Pid means only challenge data was supplied, so that data takes the Pid slot,
		// both for activation and for saveAsUrl. A null Pid throws NullPointerException here.
		if(Pid.equals("")){
			Pid = ChallengeData;
			ChallengeData = "";
		}
		String customerData = OnlineOfflineActivation.OnlineActivation(c, HardInfo, Pid, ChallengeData);
		// ipAddr is inserted as given, so it may carry a port, such as "host:8080".
		String url = "http://" + ipAddr + "/authorize/authorizeAction!doReceiveHttp.action";
		return saveAsUrl(url, customerData, Pid);
	}

	/**
	 * 获取客户的机器码和joc码
	 * @return
	 * @throws IOException 
	 */
	public static String getHardInfo() throws IOException{
        String filePath = CurrentPath.getDrivePath() + "/HardInfo.dat"; 
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));
        String line = null;
        StringBuilder sb = new StringBuilder();  
        // readLine drops line breaks, so the lines are joined without separators; an empty file
        // yields "".
        while((line=reader.readLine())!=null){  
            sb.append(line);  
        }  
        reader.close();
        return sb.toString();
	}

	/**
	 * 连接plcs服务端
	 * @param serverUrl
	 * @param clintData
	 * @param Pid
	 * @return
	 * @throws IOException
	 */
	public static int saveAsUrl(String serverUrl, String clintData ,String Pid) throws IOException {
		// Never reassigned, so the final return is always 0.
		int okCount = 0;		
		URL url = new URL(serverUrl);
		HttpURLConnection connection = (HttpURLConnection) url
				.openConnection();
		DataOutputStream out = null;
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setRequestMethod("POST");
		connection.setUseCaches(false);
		connection.setInstanceFollowRedirects(true);
		connection
				.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		connection.connect();
		out = new DataOutputStream(connection.getOutputStream());
		// URL encoding leaves only ASCII characters, which is why writeBytes, keeping the low byte
		// of each char, does not corrupt the body.
		String content = "customerData=" + URLEncoder.encode(clintData, "utf-8");
		out.writeBytes(content);
		out.flush();
		out.close();
		
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		int len = -1;
		try {
			// getInputStream sends the request and waits for the response; a failure is retried
			// once, then rethrown as a bare IOException.
			bis = new BufferedInputStream(connection.getInputStream());
		} catch (ConnectException ce) {
			try {
				bis = new BufferedInputStream(connection.getInputStream());
			} catch (IOException e2) {
				throw new IOException();
			}
		} catch(IOException e1){
			try {
				bis = new BufferedInputStream(connection.getInputStream());
			} catch (IOException e2) {
				throw new IOException();
			}
		}
		
		
		// available() counts only the bytes readable without blocking. A count of 1 returns 1
		// without writing a file; a count of 0 writes nothing and returns 0.
		int streamLenght = bis.available();
		if(streamLenght == 1){
			bis.close();
			connection.disconnect();
			return 1;
		}else if (streamLenght > 0){
			File file = new File(fileDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			// Overwrites any earlier lcs1.dat, copying and flushing one byte at a time.
			bos = new BufferedOutputStream(new FileOutputStream(new File(file + "/lcs1.dat")));
			while ((len = bis.read()) != -1) {
				bos.write(len);
				bos.flush();
			}
		}

		if (bos != null)
			bos.close();
		bis.close();
		connection.disconnect();
		return okCount;
	}
	
}
