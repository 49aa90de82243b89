package com.draviza.core.utils.buffer;

import java.io.BufferedReader;
import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.ref.Cleaner;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import com.draviza.core.utils.StreamUtil;

/**
 * Writer especializado para crear archivos de gran tamaño delegando a través de un umbral a disco el almacenamiento
 * de los caracteres escritos. Soporta serialización y deserialización externalizable.
 */
public class FileBufferWriter extends Writer implements Externalizable {
	/**
	 * Implementación de Reader usada para recuperar la información guardada por FileBufferWriter cuando el tamaño
	 * no excede el tamaño máximo configurado 
	 */
	private static final class InternalFileBufferReader extends Reader {
		/** Metadatos con los arrays de caracteres con la información  */
		private List<char[]> streams;
		/** Contador para almacenar cuantos arrays de caracteres llevamos leídos ya 	 */
		private int streamCounter = -1;
		/** Tamaño del array actual */
		private int actualLength = -1;
		/** Punto actual del último carácter leído */
		private int actual = 0;
		/** Información actual */
		private char[] tmp = null;
		/** StringReader de la información actual */
		private StringReader charsTmp = null;
		
		/**
		 * Constructor
		 * 
		 * @param streams Metadatos con los arrays de caracteres con la información
		 */
		private InternalFileBufferReader(List<char[]> streams) {
			super();
			this.streams = streams;
		}

		/**
		 * actualLength starts at -1, so the first call always loads the first array. An empty list
		 * returns -1 straight away.
		 */
		public int read(char[] cbuf, int off, int len) throws IOException {
			if (actual >= (actualLength - 1)) {
				streamCounter++;
				if (streamCounter >= streams.size()) return -1;
				tmp = streams.get(streamCounter);
				actualLength = tmp.length;
				actual = 0;
				
				charsTmp = new StringReader(new String(tmp));
				return charsTmp.read(cbuf, off, len);
			} else {
				actual++;
				int read = charsTmp.read(cbuf, off, len);
				if (read < 0) {
					// Array actual agotado: se continúa con el siguiente
					actual = actualLength;
					// Moves on to the next array; returns -1 once every array has been served.
					return read(cbuf, off, len);
				}
				return read;
			}
		}

		@Override
		public void close() throws IOException {
			//nothing to do here
		}
	}
	
	/** Flag que determina si se cerró el Writer o no. */
	private boolean closed=false;
	/** Flag que indica que se creó el Reader y se encuentra en uso. */
	private boolean streamed=false;
	/** Flag que indica que se ha leído/generado el Reader. */
	private boolean readed=false;
	/** Máxima cantidad de caracteres a almacenar en memoria dentro del mismo array. */
	private static final int MAX_COUNTER = 32*1024;
	/** Máximo arrays del buffer en memoria */
	private static final int MAX_ARRAYS = 10;
	/** Borra el fichero temporal de cada buffer que ya no se usa. */
	private static final Cleaner CLEANER = Cleaner.create();
	/** Metadatos con los arrays de caracteres con la información. */
	private List<char[]> streams = new ArrayList<char[]>(MAX_ARRAYS);
	/** Contador para determinar cuando sobrepasamos el máximo. */
	private int counter = 0;
	/** Writer en memoria. */
	private StringWriter strWr;
	/** Flag que indica que debemos usar fichero en disco. */
	private boolean useFile = false;
	/** Fichero temporal para utilizar en caso de disco. */
	private File file;
	/** NIOFile para escritura optimizada en disco del fichero. */
	private NIOTextFile nioFile;
	/** Reader de conveniencia. */
	private Reader reader;
	/** Tamaño del fichero generado. */
	private int length = 0;
	/** Juego de caracteres utilizado al guardar caracteres. */
	private Charset charset;
	
	/**
	 * Constructor que instancia el charset por defecto.
	 */
	public FileBufferWriter() {
		charset = Charset.defaultCharset();
	}
	
	/**
	 * Constructor que instancia el charset enviado.
	 * 
	 * @param charsetName Nombre del juego de caracteres a utilizar.
	 */
	public FileBufferWriter(String charsetName) {
		// Charset.forName throws for an unknown or unsupported name. The charset is only used for
		// the temp file.
		charset = Charset.forName(charsetName);
	}
	
	/**
	 * Escribe un array de caracteres en el buffer  propagando a través del siguiente array de caracteres
	 * discrecionalmente si el tamaño sobrepasa el máximo definido o creando un fichero en disco. En caso de que se posea
	 * un fichero en disco será escritura de forma delegada sobre el NIOFile del fichero.
	 * 
	 *@param cbuf Array de caracteres a escribir en el buffer.
	 *@param off Byte de partida del array.
	 *@param len Longitud del array a escribir.
	 *@throws IOException Si se ha producido un error con E/S.
	 */
	@SuppressWarnings("resource")
	public void write(char[] cbuf, int off, int len) throws IOException {
		// Once getReader has run, closed is true, so writes fail here with "The stream is closed"
		// before the streamed check is reached.
		if (closed) throw new IOException("The stream is closed");
		if (streamed) throw new IOException("Buffer streamed. Can't be written.");
		if (useFile) {
			nioFile.write(cbuf, off, len);
		} else {
			// A new in-memory array starts when none exists or the current one already holds
			// MAX_COUNTER chars or more. The check runs before the write, so an array can pass the
			// limit by one write. With 1024-char writes, each array takes 32 writes (32768 chars).
			if (strWr == null || counter >= MAX_COUNTER) {
				counter = 0;
				if (strWr != null) {
					strWr.flush();
					char[] tmp = strWr.toString().toCharArray();
					// Empty arrays are never stored.
					if (tmp != null && tmp.length > 0) streams.add(tmp);
					strWr.close();
				}
				// Spill to disk once ten arrays are held. With 1024-char writes, that is the 321st
				// write (10 × 32 × 1024 = 327680 chars already held).
				if (streams.size() >= MAX_ARRAYS) {
					useFile = true;
					file = File.createTempFile("tmp_", ".content");
					file.deleteOnExit();
					// The clean action captures only the File, not this writer, so the writer can
					// still become unreachable and trigger deletion.
					CLEANER.register(this, file::delete);
					nioFile = new NIOTextFile(file,charset);
					strWr = null;
					char[][] data = getData();
					for (int i = 0; data != null && i < data.length; i++) {
						nioFile.write(data[i]);
					}
					// The current write goes after the data already held, which keeps the order of
					// the characters.
					nioFile.write(cbuf, off, len);
					streams = null;					
					// The return below skips the length update at the end of the method, so it is
					// done here.
					length += len;
					return;
				} else {
					strWr = new StringWriter(64*1024);
				}
			}
			strWr.write(cbuf, off, len);
			counter += len;
		}
		length += len;
	}

	/**
	 * Obtiene un array de arrays bidimensional con todos los aquellos arrays ya volcados en disco
	 * utilizando el profuso uso de StringWriter.
	 * 
	 *@return char[][] con todos los metadatos contenidos en el buffer.
	 *@throws IOException Si se ha producido algún error de E/S.
	 */
	private char[][] getData() throws IOException {
		// Appends the open array, if any, to streams. Returns null when nothing has been stored;
		// callers must allow for that.
		if (strWr != null) {
			strWr.flush();
			char[] res = strWr.toString().toCharArray();
			if (res != null) streams.add(res);
		}
		if (streams.size() == 0) return null;
		return streams.toArray(new char[streams.size()][]);
	}


	/**
	 * Devuelve el Reader e inicializa los flags correspondientes a su correcto uso.
	 * Las implementaciones Reader discurren en función de si es necesario el uso de fichero
	 * temporal o no.
	 * 
	 *@return Reader con el buffer de información generado.
	 *@throws IOException Si se encontró algún problema de entrada/salida.
	 */
	public Reader getReader() throws IOException {
		if (streamed) throw new IOException("Buffer streamed. Use reset() before invoke getReader again");
		// finish() is called on the temp file before it is opened for reading.
		if (file != null) {
			nioFile.finish();
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
		} else {
			// The open array is added only on the first call. readed stops a second call after
			// resetReader from appending it again.
			if (!readed && strWr != null) {
				strWr.flush();
				char[] res = strWr.toString().toCharArray();
				if (res != null) streams.add(res);	
			}
			// The reader walks the writer's own list, so the same data can be read again after
			// resetReader.
			reader = new InternalFileBufferReader(streams);
		}
		streamed=true;
		// Getting a reader also ends writing; resetReader does not reopen it.
		closed=true;
		readed=true;
		return reader;
	}

	/**
	 * Vacía el buffer de información (sin uso)
	 * 
	 *@throws IOException Si se ha producido un error de IO/S.
	 */
	public void flush() throws IOException {
		// nothing to do here
	}
	
	/**
	 * Cierra el Writer y libera el NIOFile, si lo hubiese, para permitir otro tipo de acciones con él.
	 * 
	 *@throws IOException Si se ha producido algún error de E/S.
	 */
	public void close() throws IOException {
		// Closing twice, or after getReader, does nothing.
		if (closed) return;
		if (file != null) nioFile.finish();
		closed = true;
	}
	
	/**
	 * Reestablece el Reader a un estado anterior.
	 * 
	 *@throws IOException Si se ha producido algún error de E/S.
	 */
	public void resetReader() throws IOException {
		// Precondition: getReader must have been called, otherwise reader is null.
		reader.close();
		reader=null;
		streamed = false;
	}
	
	/**
	 * Getter para el tamaño del buffer.
	 * 
	 *@return Integer con la longitud del buffer.
	 */
	public int getLength() {return length;}

	/**
	 * Implementación de deserialización externalizada. Los caracteres llegan codificados en StreamUtil.DEFAULT_ENCODING.
	 * 
	 *@param in Entrada de bytes con la información a deserializar.
	 *@throws IOException Si se ha producido algún error con E/S.
	 */
	public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
		// Adapts ObjectInput to an InputStream so it can be decoded as characters. Reading runs
		// until in reports end of data. Decoding always uses DEFAULT_ENCODING, whatever this
		// writer's charset is.
		Reader rd = new InputStreamReader(new InputStream() {
			public int read() throws IOException {
				return in.read();
			}

			public int read(byte[] b, int off, int len) throws IOException {
				return in.read(b, off, len);
			}
		}, StreamUtil.DEFAULT_ENCODING);
		char[] buffer = new char[StreamUtil.BUFFER_SIZE];
        int len;
        while ((len = rd.read(buffer, 0, StreamUtil.BUFFER_SIZE)) > -1) {
            // Goes through write, so large input can spill to disk like any other write.
            this.write(buffer, 0, len);
        }
	}

	/**
	 * Implementación de serialización externalizada. Los caracteres se codifican en StreamUtil.DEFAULT_ENCODING.
	 * 
	 *@param out Salida de bytes para utilizar para externalizar.
	 *@throws IOException Si se ha producido algún error con E/S.
	 */
	public void writeExternal(final ObjectOutput out) throws IOException {
		// Lets a buffer that was already read be serialized. getReader also leaves this writer
		// closed.
		if (streamed) resetReader();
		Reader rd = getReader();
		Writer wr = new OutputStreamWriter(new OutputStream() {
			public void write(int b) throws IOException {
				out.write(b);
			}

			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
			}
		}, StreamUtil.DEFAULT_ENCODING);
		char[] buffer = new char[StreamUtil.BUFFER_SIZE];
        int len;
        while ((len = rd.read(buffer, 0, StreamUtil.BUFFER_SIZE)) > -1) {
            wr.write(buffer, 0, len);
        }
        // Pushes any encoded bytes still held by the OutputStreamWriter into out before returning.
        wr.flush();
        rd.close();
	}
	
}
