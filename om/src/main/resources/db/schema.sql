CREATE TABLE IF NOT EXISTS Actividad (
	id INT AUTO_INCREMENT PRIMARY KEY,
	sector VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS Cliente (
	id INT AUTO_INCREMENT PRIMARY KEY,
	empresa VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS Estado (
	id INT AUTO_INCREMENT PRIMARY KEY,
	estadoActual VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS Lugar (
	id INT AUTO_INCREMENT PRIMARY KEY,
	pais VARCHAR(255),
	ciudad VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS Oficina (
	id INT AUTO_INCREMENT PRIMARY KEY,
	nombreOficina VARCHAR(255),
	lugar_id INT,
	FOREIGN KEY (lugar_id) REFERENCES Lugar (id)
);

CREATE TABLE IF NOT EXISTS Contacto (
	id INT AUTO_INCREMENT PRIMARY KEY,
	nombre VARCHAR(255),
	oficina_id INT,
	FOREIGN KEY (oficina_id) REFERENCES Oficina (id)
);

CREATE TABLE IF NOT EXISTS Rol (
	id INT AUTO_INCREMENT PRIMARY KEY,
	nombre VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS Usuario (
	id INT AUTO_INCREMENT PRIMARY KEY,
	nombre VARCHAR(255),
	rol_id INT,
	FOREIGN KEY (rol_id) REFERENCES Rol (id)
);

CREATE TABLE IF NOT EXISTS Oportunidad (
	id INT AUTO_INCREMENT PRIMARY KEY,
	actividad_id INT,
	cliente_id INT,
	contacto_id INT,
	creador_id INT,
	descripcion VARCHAR(255),
	duracion INT,
	estado_id INT,
	fechaCreacion DATETIME,
	fechaModificacion DATETIME,
	mesReferencia DATETIME,
	modificador_id INT,
	nombreProyecto VARCHAR(255),
	precioVenta DOUBLE,
	prevInicio DATETIME,
	probabilidad INT,
	propietario_id INT,
	soporteComercial TINYINT,
	usoCentros TINYINT,
	FOREIGN KEY (actividad_id) REFERENCES Actividad (id),
	FOREIGN KEY (cliente_id) REFERENCES Cliente (id),
	FOREIGN KEY (contacto_id) REFERENCES Contacto (id),
	FOREIGN KEY (creador_id) REFERENCES Usuario (id),
	FOREIGN KEY (estado_id) REFERENCES Estado (id),
	FOREIGN KEY (modificador_id) REFERENCES Usuario (id),
	FOREIGN KEY (propietario_id) REFERENCES Usuario (id)
);
