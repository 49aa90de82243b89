package com.draviza.core.utils.buffer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.lang.ref.Cleaner;
import java.util.ArrayList;
import java.util.List;

import com.draviza.core.utils.StreamUtil;

/**
 * OutputSteam especializado para crear archivos de gran tamaño delegando a través de un umbral a disco el almacenamiento
 * de los bytes escritos. Soporta serialización y deserialización externalizable.
 */
public class FileBufferOutputStream extends OutputStream implements Externalizable {
	/**
	 * Implementación de InputStream usada para recuperar la información guardada por FileBufferOutputStream cuando el tamaño
	 * no excede el tamaño máximo configurado 
	 */
	private static final class InternalFileBufferInputStream extends InputStream {
		/** Metadatos con los arrays de bytes con la información  */
		private List<byte[]> streams;
		/** Contador para almacenar cuantos arrays de bytes llevamos leídos ya 	 */
		private int streamCounter = -1;
		/** Tamaño del array actual */
		private int actualLength = -1;
		/** Punto actual del último byte leído */
		private int actual = 0;
		/** Información actual */
		private byte[] tmp = null;
		/** ByteArrayInputStream de la información actual */
		private ByteArrayInputStream bytesTmp = null;
		
		/**
		 * Constructor
		 * 
		 * @param streams Metadatos con los arrays de bytes con la información
		 */
		private InternalFileBufferInputStream(List<byte[]> streams) {
			super();
			this.streams = streams;
		}
		
		/**
		 * Implementación de lectura de un byte. En función del estado consume el siguiente array de bytes agregado
		 * al buffer o lo delega al ByteArrayInputStream como simple delegación.
		 * 
		 *@return El siguiente byte disponible en el buffer
		 *@throws IOException Si se produjo algún error con entrada/salida
		 */
		public int read() throws IOException {
			
			// Advances to the next chunk once the last byte of the current one has been returned.
			// A chunk of one byte switches right after its only read.
			if (actual >= (actualLength - 1)) {
				streamCounter++;
				// Returns -1 once every chunk has been consumed.
				if (streamCounter >= streams.size()) return -1;
				tmp = streams.get(streamCounter);
				actualLength = tmp.length;
				actual = 0;
				
 				bytesTmp = new ByteArrayInputStream(tmp);
				return bytesTmp.read();
			} else {
				actual++;
				return bytesTmp.read();
			}
			
		}
	}
	
	/** Flag que determina si se cerró el OutputStream o no. */
	private boolean closed=false;
	/** Flag que indica que se creó el InputStream y se encuentra en uso. */
	private boolean streamed=false;
	/** Flag que indica que se ha leído/generado el InputStream. */
	private boolean readed=false;
	/** Máxima cantidad de bytes a almacenar en memoria dentro del mismo array. */
	private static final int MAX_COUNTER = 32*1024;
	/** Máximo arrays del buffer en memoria */
	private static final int MAX_ARRAYS = 10;
	/** Borra el fichero temporal de cada buffer que ya no se usa. */
	private static final Cleaner CLEANER = Cleaner.create();
	/** Metadatos con los arrays de bytes con la información. */
	private List<byte[]> streams = new ArrayList<byte[]>(MAX_ARRAYS);
	/** Contador para determinar cuando sobrepasamos el máximo. */
	private int counter = 0;
	/** OutputStream en memoria. */
	private ByteArrayOutputStream baos;
	/** Flag que indica que debemos usar fichero en disco. */
	private boolean useFile = false;
	/** Fichero temporal para utilizar en caso de disco. */
	private File file;
	/** NIOFile para escritura optimizada en disco del fichero. */
	private NIOBinaryFile nioFile;
	/** InputStream de conveniencia. */
	private InputStream is;
	/** Tamaño del fichero generado. */
	private int length = 0;
	
	/**
	 * Escribe un byte en el buffer  propagando a través del siguiente array de bytes discrecionalmente
	 * si el tamaño sobrepasa el máximo definido o creando un fichero en disco. En caso de que se posea
	 * un fichero en disco será escritura de forma delegada sobre el NIOFile del fichero.
	 * 
	 *@param b El byte a escribir en el buffer.
	 *@throws IOException Si se ha producido un error con E/S.
	 */
 	@SuppressWarnings("resource")
	public void write(int b) throws IOException {
		if (closed) throw new IOException("The stream is closed");
		if (streamed) throw new IOException("Buffer streamed. Can't be written.");
		if (useFile) {
			nioFile.write(b);
		} else {
			// Every 32 KiB written in memory, the full chunk is moved to streams and a new one
			// started. At 10 chunks, 327,680 bytes, the next byte moves everything to a temporary
			// file.
			if (counter % MAX_COUNTER == 0) {
				if (baos != null) {
					baos.flush();
					byte[] tmp = baos.toByteArray();
					// Empty chunks are never stored.
					if (tmp != null && tmp.length > 0) streams.add(tmp);
					baos.close();
				}
				if (streams.size() >= MAX_ARRAYS) {
					useFile = true;
					// The temporary file is deleted at JVM exit or once this buffer becomes
					// unreachable, whichever comes first.
					file = File.createTempFile("tmp_", ".content");
					file.deleteOnExit();
					CLEANER.register(this, file::delete);
					nioFile = new NIOBinaryFile(file);
					// Cleared before getData, so getData does not append again the chunk added
					// just above.
					baos = null;
					byte[][] data = getData();
					for (int i = 0; data != null && i < data.length; i++) {
						nioFile.write(data[i]);
					}
					nioFile.write(b);
					// From here on, bytes go only to the file.
					streams = null;					
					// Counted here because the return skips the increment at the end.
					length++;
					return;
				} else {
					baos = new ByteArrayOutputStream(64*1024);
				}
			}
			baos.write(b);
			counter++;
		}
		length++;
	}

	/**
	 * Obtiene un array de arrays bidimensional con todos los aquellos arrays ya volcados en disco
	 * utilizando el profuso uso de ByteArrayOutputStream.
	 * 
	 *@return byte[][] con todos los metadatos contenidos en el buffer.
	 *@throws IOException Si se ha producido algún error de E/S.
	 */
	private byte[][] getData() throws IOException {
		if (baos != null) {
			baos.flush();
			byte[] res = baos.toByteArray();
			if (res != null) streams.add(res);
		}
		// Returns null when nothing has been buffered, and the caller's loop then writes nothing.
		if (streams.size() == 0) return null;
		return streams.toArray(new byte[streams.size()][]);
	}
	
	/**
	 * Devuelve el InputStream e inicializa los flags correspondientes a su correcto uso.
	 * Las implementaciones InputStream discurren en función de si es necesario el uso de fichero
	 * temporal o no.
	 * 
	 *@return InputStream con el buffer de información generado.
	 *@throws IOException Si se encontró algún problema de entrada/salida.
	 */
	public InputStream getInputStream() throws IOException {
		// Only one reader may be open at a time. resetInputStream allows another.
		if (streamed) throw new IOException("Buffer streamed. Use reset() before invoke getInputStream again");
		if (file != null) {
			// finish is called before the file is opened for reading.
			nioFile.finish();
			is = new BufferedInputStream(new FileInputStream(file));
		} else {
			// The open chunk is appended only on the first call. Without the readed flag, a later
			// call after a reset would append it again.
			if (!readed && baos != null) {
				baos.flush();
				byte[] res = baos.toByteArray();
				if (res != null) streams.add(res);	
			}
			is = new InternalFileBufferInputStream(streams);
		}
		streamed=true;
		// Taking a reader also closes the buffer for writing. close does not reopen it, and later
		// writes throw.
		closed=true;
		readed=true;
		return is;
	}

	/**
	 * Vacía el buffer de información (sin uso)
	 * 
	 *@throws IOException Si se ha producido un error de IE/S.
	 */
	public void flush() throws IOException {
		// Does nothing more; bytes stay in their chunk or file until a reader is taken.
		super.flush();
		// nothing to do here
	}
	
	/**
	 * Cierra el OutputStream y libera el NIOFile, si lo hubiese, para permitir otro tipo de acciones con él.
	 * 
	 *@throws IOException Si se ha producido algún error de E/S.
	 */
	public void close() throws IOException {
		if (closed) return;
		// Only file mode needs finishing. In memory, the buffer is just marked closed.
		if (file != null) nioFile.finish();
		closed = true;
	}
	
	/**
	 * Reestablece el InputStream a un estado anterior.
	 * 
	 *@throws IOException Si se ha producido algún error de E/S.
	 */
	public void resetInputStream() throws IOException {
		// Allows another getInputStream. Writing stays blocked because the buffer remains closed.
		is.close();
		is=null;
		streamed = false;
	}
	
	/**
	 * Getter para el tamaño del buffer.
	 * 
	 *@return Integer con la longitud del buffer.
	 */
	public int getLength() {return length;}

	/**
	 * Implementación de deserialización externalizada.
	 * 
	 *@param in Entrada de bytes con la información a deserializar.
	 *@throws IOException Si se ha producido algún error con E/S.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Appends byte by byte through write(int) until the input reports its end, since
		// writeExternal writes no length prefix. Past 327,680 bytes the data spills to a temporary
		// file as usual.
		byte[] buffer = new byte[StreamUtil.BUFFER_SIZE];
        int len;
        while ((len = in.read(buffer, 0, StreamUtil.BUFFER_SIZE)) > -1) {
            this.write(buffer, 0, len);
        }
	}

	/**
	 * Implementación de serialización externalizada.
	 * 
	 *@param out Salida de bytes para utilizar para externalizar.
	 *@throws IOException Si se ha producido algún error con E/S.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// An open reader is reset so a fresh one can be taken. Taking it closes the buffer for
		// writing.
		if (streamed) resetInputStream();
		InputStream is = getInputStream();
		byte[] buffer = new byte[StreamUtil.BUFFER_SIZE];
        int len;
        while ((len = is.read(buffer, 0, StreamUtil.BUFFER_SIZE)) > -1) {
            out.write(buffer, 0, len);
        }
        // The reader is closed but the buffer stays marked as streamed. A later getInputStream
        // needs resetInputStream first.
        is.close();
	}

}
