INSERT IGNORE INTO Estado (id, estadoActual) VALUES (1, 'Identificada'), (2, 'Ofertada'), (3, 'Ganada'), (4, 'Perdida');

INSERT IGNORE INTO Rol (id, nombre) VALUES (1, 'Administrador'), (2, 'Comercial');
