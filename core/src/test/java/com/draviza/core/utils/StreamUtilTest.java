/*
 * Tests the zip helpers of StreamUtil: zipping a stream as a named entry, unzipping the first or a
 * named entry, string and byte array round trips, and failures on a missing entry or damaged
 * input. zipOf writes archives directly with ZipOutputStream, so unzip is also checked on archives
 * StreamUtil did not produce.
 */
package com.draviza.core.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class StreamUtilTest {

	/**
	 * Arguments alternate entry name and content, so their count must be even; an odd count
	 * overruns the array.
	 */
	private static byte[] zipOf(String... namesAndContents) throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream zos = new ZipOutputStream(zip)) {
			for (int i = 0; i < namesAndContents.length; i += 2) {
				zos.putNextEntry(new ZipEntry(namesAndContents[i]));
				zos.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
		return zip.toByteArray();
	}

	private static String unzip(String entryName, byte[] zip) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamUtil.unzip(entryName, new ByteArrayInputStream(zip), out);
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void zipAndUnzipTheFirstOrANamedEntry() throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		StreamUtil.zip("data.txt", new ByteArrayInputStream("contenido".getBytes(StandardCharsets.UTF_8)), zip);
		assertEquals("contenido", unzip("data.txt", zip.toByteArray()));

		byte[] two = zipOf("first.txt", "uno", "second.txt", "dos");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// With no name given, the first entry, first.txt, is extracted.
		StreamUtil.unzip(new ByteArrayInputStream(two), out);
		assertEquals("uno", out.toString(StandardCharsets.UTF_8));
		// The name lookup ignores case: SECOND.txt matches second.txt.
		assertEquals("dos", unzip("SECOND.txt", two));
	}

	@Test
	public void absentNamedEntryFails() throws Exception {
		try {
			unzip("absent.txt", zipOf("first.txt", "uno"));
			fail();
		} catch (FileNotFoundException e) {
			// A missing entry is reported as FileNotFoundException naming the requested entry.
			assertEquals("No se encontro entry con nombre: absent.txt en zip", e.getMessage());
		}
	}

	@Test
	public void base64AndByteArrayRoundTrips() {
		// Repeating text with multi-byte UTF-8 letters 500 times checks that those characters
		// survive zipping.
		String text = "ñandú ".repeat(500);
		String zipped = StreamUtil.zipBase64(text);
		assertEquals(text, StreamUtil.unzipBase64(zipped));
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		assertArrayEquals(bytes, StreamUtil.unzipBytes(StreamUtil.zipBytes(bytes)));
	}

	@Test
	public void damagedOrForeignArchiveFails() {
		byte[] zipped = StreamUtil.zipBytes("ñandú ".repeat(500).getBytes(StandardCharsets.UTF_8));
		// Half of a valid archive, and Base64 of plain text, must each raise UncheckedIOException.
		byte[] truncated = Arrays.copyOf(zipped, zipped.length / 2);
		for (Runnable unzip : new Runnable[] {() -> StreamUtil.unzipBytes(truncated),
				() -> StreamUtil.unzipBase64(Base64.getEncoder().encodeToString("no es un zip".getBytes()))}) {
			try {
				unzip.run();
				fail();
			} catch (UncheckedIOException e) {
				// expected
			}
		}
	}
}
