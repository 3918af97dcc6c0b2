/*
 * Checks that Utf8ToAnsi.main rewrites a UTF-8 file that starts with a byte-order mark as Cp1252.
 * The mark is dropped, é and € become their single Cp1252 bytes, and each line ends with the
 * platform line separator.
 */
package com.networkbench.agent.compile.util;

import static org.junit.Assert.assertArrayEquals;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class Utf8ToAnsiTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void rewritesUtf8AsCp1252WithoutTheBom() throws Exception {
		File utf8 = folder.newFile("in.txt");
		File ansi = new File(folder.getRoot(), "out.txt");
		FileUtils.writeByteArrayToFile(utf8, "\ufeffcaf\u00e9 \u20ac\nzwei\n".getBytes("UTF-8"));

		Utf8ToAnsi.main(new String[] { utf8.getPath(), ansi.getPath() });

		String nl = System.getProperty("line.separator");
		byte[] expected = ("caf\u00e9 \u20ac" + nl + "zwei" + nl).getBytes("Cp1252");
		assertArrayEquals(expected, FileUtils.readFileToByteArray(ansi));
	}
}
