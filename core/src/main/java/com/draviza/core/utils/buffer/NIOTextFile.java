package com.draviza.core.utils.buffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

/**
 * Clase para la escritura (no lectura) a disco con alto rendimiento para textos.
 */
public class NIOTextFile {
	/** OutputStream del fichero. */
	private FileOutputStream fileOutputStream = null;
	/** FileChannel del fichero. */
	private FileChannel fileChannel = null;
	/** Juego de caracteres usado en la conversión. */
	private Charset charset;

	/**
	 * Constructor que inicializa el stream y el channel.
	 * 
	 * @param file El fichero en disco.
	 * @param charset El juego de caracteres a ser usado en la conversión.
	 * @throws IOException En caso de error.
	 */
	public NIOTextFile(File file, Charset charset) throws IOException {
		// FileOutputStream creates the file or truncates an existing one.
		fileOutputStream = new FileOutputStream(file);
		fileChannel = fileOutputStream.getChannel();
		this.charset = charset;
	}
	
	/**
	 * Método de escritura de un array de caracteres.
	 * 
	 * @param chars Array de caracteres a escribir.
	 * @param offset Posición de partida dentro del array.
	 * @param len Longitud dentro del array de carcteres a contar desde offset.
	 * @throws IOException En caso de error.
	 */
	public void write(char[] chars, int offset, int len) throws IOException {		
		// There is no internal buffer here; every call encodes and writes at once.
		writeChars(chars, offset, len);
	}
	
	/**
	 * Escribe el array de caracteres completo.
	 * 
	 * @param chars Array de caracteres a escribir.
	 * @throws IOException En caso de error.
	 */
	public void write(char[] chars) throws IOException {
		write(chars,0,chars.length);
	}
	
	/**
	 * Finaliza la escritura cerrando el channel y el stream.
	 * 
	 * @throws IOException En caso de error.
	 */
	public void finish() throws IOException {
		// Close errors are swallowed; nothing is pending, since each write already went to the
		// channel.
		try{fileChannel.close();}catch(Exception e){};
		try{fileOutputStream.close();}catch(Exception e){};
	}
	
	/**
	 * Código inexorable dentro de la operación. Escribe a través del channel con el ByteBuffer
	 * de conveniencia convirtiendo el array de caracteres a bytes desde el juego de caracteres
	 * en cuestión.
	 * 
	 * @param chars Array de caracteres con los datos a escribir.
	 * @param offset Posición de partida.
	 * @param len Longitud a partir de la posición de partida.
	 * @throws IOException En caso de error.
	 */
	private void writeChars(char[] chars, int offset, int len) throws IOException {
		// Each call is encoded on its own. The byte count can differ from len: 'ñ' is 2 bytes in
		// UTF-8. A surrogate pair split across two calls is encoded with replacement bytes.
		byte[] bytes = new String(chars, offset, len).getBytes(charset);
		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
		// A single channel write may be partial, so repeat until the buffer is empty.
		while (byteBuffer.hasRemaining()){
			fileChannel.write(byteBuffer);
		}
	}
}
