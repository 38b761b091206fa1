/*
 * Runs SendHttpRequest.clientAuthorizeOperate end to end against stubs/LicenseServer.java, which
 * is started once as a separate Java process. The port comes from the server's first printed line.
 * After that, each request is matched to the one line the server prints with the customerData it
 * received. Each test first writes HardInfo.dat, so the hardware part is always MACHINE-AJOC-B.
 */
package com.synovo.license.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.synovo.license.client.pojo.Customer;
import com.synovo.license.util.CurrentPath;

/**
 * 联网授权: 通过授权服务器的替身 stubs/LicenseServer.java
 */
public class OnlineActivationTest {
	private static Process server;
	private static BufferedReader serverOut;
	private static String address;

	@BeforeClass
	public static void startServer() throws IOException {
		String java = System.getProperty("java.home") + "/bin/java";
		// Port 0 lets the stub take any free port, and stderr is inherited so that stdout carries
		// only the lines the tests read.
		server = new ProcessBuilder(java, "stubs/LicenseServer.java", "0").redirectError(ProcessBuilder.Redirect.INHERIT).start();
		serverOut = new BufferedReader(new InputStreamReader(server.getInputStream(), "utf-8"));
		// This blocks until the stub prints "listening on PORT", and the text after that prefix is
		// the port.
		address = "localhost:" + serverOut.readLine().substring("listening on ".length());
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Before
	public void writeHardInfo() throws IOException {
		Files.write(new File(CurrentPath.getDrivePath(), "HardInfo.dat").toPath(), "MACHINE-A\nJOC-B\n".getBytes("utf-8"));
	}

	private static Customer customer(String id) {
		Customer c = new Customer();
		c.setId(id);
		return c;
	}

	@Test
	public void serverRefuses() throws IOException {
		File lcs = new File(CurrentPath.getDrivePath(), "lcs1.dat");
		lcs.delete();
		assertEquals(1, SendHttpRequest.clientAuthorizeOperate(customer("C001"), "PID-1", "CH-1", address));
		// Every request must be followed by one readLine; a line left unread would be taken by the
		// next test as its own.
		assertEquals("C001|MACHINE-AJOC-B|PID-1|CH-1", serverOut.readLine());
		// The file is deleted beforehand, so a leftover from an earlier run cannot decide this
		// check.
		assertFalse(lcs.exists());
	}

	@Test
	public void emptyPidTakesChallengeData() throws IOException {
		assertEquals(1, SendHttpRequest.clientAuthorizeOperate(customer("C002"), "", "CH-2", address));
		// With an empty Pid, the challenge data fills the Pid slot and the last field stays empty.
		assertEquals("C002|MACHINE-AJOC-B|CH-2|", serverOut.readLine());
	}

	@Test(expected = IOException.class)
	public void nothingListeningThrows() throws IOException {
		// Binding port 0 and closing it leaves a loopback port with nothing listening, so the
		// connection fails with IOException.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		SendHttpRequest.clientAuthorizeOperate(customer("C003"), "PID-3", "CH-3", "localhost:" + closed.getLocalPort());
	}
}
