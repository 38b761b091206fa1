/*
 * Checks SendHttpRequest.getHardInfo against a real HardInfo.dat under CurrentPath.getDrivePath():
 * the file's lines come back joined with no separator, and a missing file raises IOException.
 */
package com.synovo.license.http;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import com.synovo.license.util.CurrentPath;

/**
 * SendHttpRequest.getHardInfo: 读取HardInfo.dat
 */
public class HardInfoTest {
	/**
	 * Both tests change this one file on disk, so what it holds afterwards depends on which test
	 * ran last.
	 */
	private final File hardInfo = new File(CurrentPath.getDrivePath(), "HardInfo.dat");

	@Test
	public void linesAreJoined() throws IOException {
		Files.write(hardInfo.toPath(), "MACHINE-1\nJOC-2\n".getBytes("utf-8"));
		assertEquals("MACHINE-1JOC-2", SendHttpRequest.getHardInfo());
	}

	@Test(expected = IOException.class)
	public void missingFileThrows() throws IOException {
		hardInfo.delete();
		SendHttpRequest.getHardInfo();
	}
}
