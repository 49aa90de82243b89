package com.draviza.core.utils.buffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Clase para la escritura (no lectura) a disco con alto rendimiento.
 */
public class NIOBinaryFile {
	/** Tamaño del buffer de escritura */
	private static final int BUFFER = 512;
	/** OutputStream del fichero. */
	private FileOutputStream fileOutputStream = null;
	/** FileChannel del fichero. */
	private FileChannel fileChannel = null;
	/** Buffer de escritura*/
	private byte[] bytes = new byte[BUFFER];
	/** Contador de escritura.*/
	private int counter=0;

	/**
	 * Constructor que instancia el stream y el channel.
	 * 
	 * @param file El fichero en disco.
	 * @throws IOException En caso de error.
	 */
	public NIOBinaryFile(File file) throws IOException {
		// FileOutputStream creates the file or truncates an existing one, so earlier content is
		// lost.
		fileOutputStream = new FileOutputStream(file);
		fileChannel = fileOutputStream.getChannel();
	}
	
	/**
	 * Método de escritura desde el buffer interno de 512 bytes.
	 * 
	 * @param b Byte a escribir.
	 * @throws IOException En caso de error.
	 */
	public void write(int b) throws IOException {		
		// The buffer is written out lazily when the next byte arrives. The 513th call writes the
		// first 512 bytes, so a full buffer stays pending until another write or finish().
		if (counter == BUFFER) {
			writeBytes(bytes,0,BUFFER);
			counter=0;
		}

		// Only the low 8 bits are kept, as in OutputStream.write(int); 0x1FF is stored as 0xFF.
		bytes[counter]=(byte)b;
		counter++;		
	}
	
	/**
	 * Escribe el array completo en disco.
	 * 
	 * @param bytes Array de bytes a escribir.
	 * @throws IOException En caso de error.
	 */
	public void write(byte[] bytes) throws IOException {
		write(bytes,0,bytes.length);
	}
	
	/**
	 * Escribe un array de bytes en el buffer.
	 * 
	 * @param bytes Array de bytes a escribir.
	 * @param offset Posición de partida del array.
	 * @param len Longitud a partir de la posición de partida.
	 * @throws IOException En caso de error.
	 */
	public void write(byte[] bytes, int offset, int len) throws IOException {
		// Pending single bytes go out first so the file keeps call order. The array itself is then
		// written directly and is not copied into the buffer.
		flushInternal();
		writeBytes(bytes, offset, len);
	}
	
	/**
	 * Escribe los datos del buffer interno en caso de que existan.
	 * 
	 * @throws IOException En caso de error.
	 */
	private void flushInternal() throws IOException {
		if (counter > 0) {
			writeBytes(bytes, 0, counter);
			counter=0;
		}	
	}
	
	/**
	 * Finaliza la operación escribiendo todos los datos pendientes y realizando el write a disco.
	 * 
	 * @throws IOException En caso de error.
	 */
	public void finish() throws IOException {
		flushInternal();
		// Close errors are swallowed, so finish() throws only if the final flush fails.
		try{fileChannel.close();}catch(Exception e){};
		try{fileOutputStream.close();}catch(Exception e){};
	}
	
	/**
	 * Código inexorable dentro de la operación. Escribe a través del channel un ByteBuffer
	 * envolviendo el array de bytes con offset y len determinados.
	 * 
	 * @param bytes Array de bytes a escribir.
	 * @param offset Posición de partida.
	 * @param len Longitud a partir de la posición de partida.
	 * @throws IOException En caso de error.
	 */
	private void writeBytes(byte[] bytes, int offset, int len) throws IOException {
		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes,offset,len);
		// FileChannel.write may write fewer bytes than remain, so loop until the whole slice is
		// written.
		while (byteBuffer.hasRemaining()){
			fileChannel.write(byteBuffer);
		}
	}
}
