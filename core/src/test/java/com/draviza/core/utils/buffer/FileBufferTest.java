/*
 * Tests buffers that collect written bytes or characters, keep them in memory while small and in a
 * temporary file once large, then return the data through an input stream or reader. Sizes around
 * multiples of 32 KiB and repeated 1024-character chunks are chosen so that data stored both ways
 * is read back. Taking the stream or reader ends writing, and the buffers survive writeExternal
 * and readExternal. The spilled file, read by reflection, must vanish once its buffer is
 * unreachable.
 */
package com.draviza.core.utils.buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.draviza.core.utils.StreamUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;

public class FileBufferTest {

	private static byte[] bytes(int size) {
		byte[] data = new byte[size];
		// Seeding with the size makes each size give the same content on every run.
		new Random(size).nextBytes(data);
		return data;
	}

	private static byte[] readBack(FileBufferOutputStream buffer) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamUtil.copy(buffer.getInputStream(), out);
		return out.toByteArray();
	}

	private static String text(int size) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < size; i++) {
			// Cycles through a to z; text(28) gives the alphabet followed by ab.
			sb.append((char) ('a' + i % 26));
		}
		return sb.toString();
	}

	private static String readBack(FileBufferWriter buffer) throws IOException {
		StringWriter out = new StringWriter();
		StreamUtil.copy(buffer.getReader(), out);
		return out.toString();
	}

	@Test
	public void outputStreamReadsBackInMemoryAndOnDisk() throws IOException {
		// 100 bytes, 32 KiB plus 7, and 11 times 32 KiB.
		for (int size : new int[] {100, 32 * 1024 + 7, 11 * 32 * 1024}) {
			byte[] data = bytes(size);
			FileBufferOutputStream buffer = new FileBufferOutputStream();
			buffer.write(data);
			assertEquals(size, buffer.getLength());
			assertArrayEquals(data, readBack(buffer));
		}
	}

	@Test
	public void writerReadsBackInMemoryAndOnDisk() throws IOException {
		for (int chunks : new int[] {3, 40, 400}) {
			String chunk = text(1024);
			FileBufferWriter buffer = new FileBufferWriter("UTF-8");
			for (int i = 0; i < chunks; i++) {
				buffer.write(chunk);
			}
			assertEquals(chunk.repeat(chunks), readBack(buffer));
		}
	}

	@Test
	public void writingAfterReadingFails() throws IOException {
		FileBufferOutputStream stream = new FileBufferOutputStream();
		stream.write(1);
		stream.getInputStream();
		FileBufferWriter writer = new FileBufferWriter();
		writer.write("a");
		writer.getReader();
		try {
			// Once getInputStream or getReader has been called, any further write throws
			// IOException with the message The stream is closed.
			stream.write(2);
			fail();
		} catch (IOException e) {
			assertEquals("The stream is closed", e.getMessage());
		}
		try {
			writer.write("b");
			fail();
		} catch (IOException e) {
			assertEquals("The stream is closed", e.getMessage());
		}
	}

	@Test
	public void externalizeRoundTrip() throws Exception {
		byte[] data = bytes(5000);
		FileBufferOutputStream stream = new FileBufferOutputStream();
		stream.write(data);
		FileBufferWriter writer = new FileBufferWriter("UTF-8");
		writer.write(text(3000));

		ByteArrayOutputStream serialized = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(serialized)) {
			stream.writeExternal(out);
		}
		FileBufferOutputStream streamCopy = new FileBufferOutputStream();
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(serialized.toByteArray()))) {
			streamCopy.readExternal(in);
		}
		assertArrayEquals(data, readBack(streamCopy));

		serialized.reset();
		try (ObjectOutputStream out = new ObjectOutputStream(serialized)) {
			writer.writeExternal(out);
		}
		// The copy is built with the same charset the text was written in.
		FileBufferWriter writerCopy = new FileBufferWriter("UTF-8");
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(serialized.toByteArray()))) {
			writerCopy.readExternal(in);
		}
		assertEquals(text(3000), readBack(writerCopy));

		// One a and 2000 ñ take 2001 bytes in ISO-8859-1 against 4001 in UTF-8, so a charset lost
		// in serialization would change the text read back.
		String latin = "a" + "ñ".repeat(2000);
		FileBufferWriter latinWriter = new FileBufferWriter("ISO-8859-1");
		latinWriter.write(latin);
		serialized.reset();
		try (ObjectOutputStream out = new ObjectOutputStream(serialized)) {
			out.writeObject(latinWriter);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(serialized.toByteArray()))) {
			assertEquals(latin, readBack((FileBufferWriter) in.readObject()));
		}
	}

	@Test
	public void closingTwiceOrAfterReadingIsANoOp() throws IOException {
		FileBufferOutputStream stream = new FileBufferOutputStream();
		stream.write(bytes(11 * 32 * 1024));
		stream.getInputStream();
		// Closing after the input stream was taken, and closing a writer twice, must not throw.
		stream.close();
		FileBufferWriter writer = new FileBufferWriter();
		writer.write("a");
		writer.close();
		writer.close();
	}

	private static File spilledFile(Object buffer) throws Exception {
		// getDeclaredField does not search superclasses, so file must be declared on the buffer's
		// own class.
		Field file = buffer.getClass().getDeclaredField("file");
		file.setAccessible(true);
		return (File) file.get(buffer);
	}

	/**
	 * Writes 11 times 32 KiB of bytes and 400,000 characters, then returns only the files, so both
	 * buffers become unreachable once this returns.
	 */
	private static File[] spill() throws Exception {
		FileBufferOutputStream stream = new FileBufferOutputStream();
		stream.write(bytes(11 * 32 * 1024));
		FileBufferWriter writer = new FileBufferWriter();
		for (int i = 0; i < 400; i++) {
			writer.write(text(1000));
		}
		return new File[] {spilledFile(stream), spilledFile(writer)};
	}

	@Test
	public void buffersSpillToTemporaryFilesRemovedOnceUnused() throws Exception {
		File[] files = spill();
		for (File file : files) {
			assertTrue(file.exists());
		}
		// Requests collection up to 100 times, 50 ms apart, about 5 seconds at most, because when
		// a collection runs and the files get removed is not fixed.
		for (int i = 0; i < 100 && (files[0].exists() || files[1].exists()); i++) {
			System.gc();
			Thread.sleep(50);
		}
		assertFalse(files[0].exists());
		assertFalse(files[1].exists());
	}
}
