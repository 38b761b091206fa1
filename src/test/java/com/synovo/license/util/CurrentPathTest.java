/*
 * Pins CurrentPath to the build layout under ./target: getUrl is target/tomcat/webapps/ROOT and
 * getDrivePath is target itself, both absolute.
 */
package com.synovo.license.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

/**
 * CurrentPath: webapp的ROOT路径和Tomcat上一级路径
 */
public class CurrentPathTest {

	@Test
	public void pathsFollowTheTomcatLayout() {
		File target = new File("target").getAbsoluteFile();
		assertEquals(new File(target, "tomcat/webapps/ROOT").getPath(), CurrentPath.getUrl());
		assertEquals(target.getPath(), CurrentPath.getDrivePath());
	}
}
