package com.draviza.core.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.codec.binary.Base64;

/**
 * Proporciona métodos de copia y compresión de archivos/streams entre otros métodos de utilidad.
 */
public final class StreamUtil {
	/** Tamaño del buffer por defecto.*/
	public static final int BUFFER_SIZE = 1024;
	/** Nombre del elemento por defecto cuando se comprime un archivo contenido en un InputStream. */
	public static final String DEFAULT_ENTRY_NAME = "defaultEntryName";
	/** Juego de caracteres para conversiones. */
	public static final String DEFAULT_ENCODING = "UTF-8";
	
	
	private StreamUtil() {
	}
	
	/**	
	 * Copia el InputStream en el OutputStream
	 * 
	 * @param is InputStream.
	 * @param os OutputStream.
	 * @throws IOException 
	 */
	public static void copy(InputStream is, OutputStream os) throws IOException {
        // Copies until read returns -1, and a zero-length read writes nothing. Neither stream is
        // closed, only the output is flushed.
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        while ((len = is.read(buffer, 0, BUFFER_SIZE)) > -1) {
            os.write(buffer, 0, len);
        }
        os.flush();
	}
	
	/**
	 * Copia el Reader en el Writer
	 * 
	 * @param rd Reader.
	 * @param wr Writer.
	 * @throws IOException 
	 */
	public static void copy(Reader rd, Writer wr) throws IOException {
		// Same contract as the byte copy: neither side is closed, and only the writer is flushed.
		char[] buffer = new char[BUFFER_SIZE];
		int len;
		while ((len = rd.read(buffer, 0, BUFFER_SIZE)) > -1) {
			wr.write(buffer, 0, len);
		}
		wr.flush();
	}
	
	/**
	 * Copia el InputStream en el OutputStream a la vez que comprime el elemento con un nombre por defecto.
	 * 
	 * @param is InputStream.
	 * @param os OutputStream.
	 * @throws IOException 
	 */
	public static void zip(InputStream is, OutputStream os) throws IOException {
        // finish completes the zip without closing os, so the caller still owns and closes the
        // target. Closing zos would close os as well.
        ZipOutputStream zos = new ZipOutputStream(os);
        ZipEntry zipentry = new ZipEntry(DEFAULT_ENTRY_NAME);
        zos.putNextEntry(zipentry);
        
        copy(is,zos);
        
        // finish also closes the open entry.
        zos.finish();
	}
	
	/**
	 * Copia el InputStream en el OutputStream a la vez que comprime el elemento con un nombre específico.
	 * 
	 * @param entryName Nombre del elemento comprimido
	 * @param is InputStream.
	 * @param os OutputStream.
	 * @throws IOException 
	 */
	public static void zip(String entryName, InputStream is, OutputStream os) throws IOException {
        // Same as the default-name zip, with the caller's entry name.
        ZipOutputStream zos = new ZipOutputStream(os);
        ZipEntry zipentry = new ZipEntry(entryName);
        zos.putNextEntry(zipentry);
        
        copy(is,zos);
        
        zos.finish();
	}
	
	/**
	 * Copia el InputStream comprimido en el OutputStream descomprimiendo el elemento por defecto (el primero que encuentre).
	 * Para especificar el nombre del entry utilizar unzip(entryName, is, os)
	 * 
	 * @param is InputStream.
	 * @param os OutputStream.
	 * @throws IOException 
	 */
	public static void unzip(InputStream is, OutputStream os) throws IOException {
		unzip(null, is, os);
	}
	
	/**
	 * Copia el InputStream comprimido en el OutputStream descomprimiendo el elemento especificado.
	 * Si es nulo el entryName se copiará el primer elemento que encuentre.
	 * 
	 *
	 * @param entryName Nombre del elemento comprimido.
	 * @param is InputStream.
	 * @param os OutputStream.
	 * @throws IOException
	 */
	public static void unzip(String entryName, InputStream is, OutputStream os) throws IOException {
		ZipInputStream zis = new ZipInputStream(is);
		// The first entry is read here, so an empty or non-zip input gives null and the exceptions
		// below.
		ZipEntry zipEntry = zis.getNextEntry();
		
		if (entryName != null) {
			boolean found = false;
			
			while (zipEntry!= null) {
				// Names are compared ignoring case, and the first match wins. Entries before it
				// are skipped.
				if (zipEntry.getName().equalsIgnoreCase(entryName)) {
					found = true;
					break;
				} else {
					zis.closeEntry();
				}
				zipEntry = zis.getNextEntry();
			}
			
			if (!found) {
				// An entry that is absent is reported as FileNotFoundException. unzipBase64 and
				// unzipBytes wrap it in UncheckedIOException.
				throw new FileNotFoundException("No se encontro entry con nombre: " + entryName + " en zip");
			}
		} else if (zipEntry == null) {
			throw new FileNotFoundException("No se encontro ningun entry en zip");
		}
		
		
	    
	    // ZipInputStream returns -1 at the end of the current entry, so only this entry is copied.
	    copy(zis, os);
	    
	    // zis is not closed, so the caller's input stream stays open.
	    zis.closeEntry();
	}
	
	/**
	 * Comprime un String externo- la cadena comprimida es devuelta codificada en Base64.
	 * 
	 * @param str El String a comprimir.
	 * @return El String comprimido codificado en Base 64.
	 */
	public static String zipBase64(String str) {
		byte[] bytesIn = null;
		try {
			// UTF-8 is always supported, so this catch cannot be reached. A null string throws
			// here.
			bytesIn = str.getBytes(DEFAULT_ENCODING);
		} catch (UnsupportedEncodingException e) {
			// cannot occur
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(bytesIn);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// Zips into memory under DEFAULT_ENTRY_NAME, so unzipBase64 reads the result back as
			// its first entry.
			zip(bais, baos);
		} catch (IOException e) {
			// cannot occur
		}
		byte[] bytesOut = baos.toByteArray();
		return Base64.encodeBase64String(bytesOut);
	}
	
	/**
	 * Descomprime un String codificado en Base64.
	 * 
	 * @param str La cadena de texto codificada en Base 64.
	 * @return La cadena de texto inicial.
	 * @throws UncheckedIOException Si la cadena no contiene un zip válido.
	 */
	public static String unzipBase64(String str) {
		byte[] bytesIn = Base64.decodeBase64(str);

		ByteArrayInputStream bais = new ByteArrayInputStream(bytesIn);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// Takes the first entry whatever its name, which matches what zipBase64 writes.
			unzip(bais, baos);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		byte[] bytesOut = baos.toByteArray();
		String out = null;
		try {
			// The bytes are decoded as UTF-8, the same charset zipBase64 encoded with.
			out = new String(
				bytesOut,
				DEFAULT_ENCODING
			);
		} catch (UnsupportedEncodingException e) {
			// cannot occur
		}
		return out;
	}
	
	/**
	 * Comprime un array de bytes.
	 * 
	 * @param bytesIn Array de bytes a ser comprimido.
	 * @return El array de bytes comprimido.
	 */
	public static byte[] zipBytes(byte[] bytesIn) {
		ByteArrayInputStream bais = new ByteArrayInputStream(bytesIn);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// The result holds one DEFAULT_ENTRY_NAME entry, readable by unzipBytes.
			zip(bais, baos);
		} catch (IOException e) {
			// cannot occur
		}
		return baos.toByteArray();
	}
	
	/**
	 * 	Descomprime un array de bytes.
	 * 
	 * @param bytesIn Array de bytes a ser descomprimido.
	 * @return El array de bytes descomprimido.
	 * @throws UncheckedIOException Si el array no contiene un zip válido.
	 */
	public static byte[] unzipBytes(byte[] bytesIn) {
		ByteArrayInputStream bais = new ByteArrayInputStream(bytesIn);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// Returns the first entry's bytes. A missing entry or an unreadable zip is rethrown
			// unchecked.
			unzip(bais, baos);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return baos.toByteArray();
	}
}
