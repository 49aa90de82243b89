/*
 * Exercises every SOAP service bean of the context end to end, against the database configured
 * there. Rows are never deleted except by the removal tests, so each test makes uniquely named
 * data and then finds it again by name among the full listings. Where a listing must hold an exact
 * count, the test builds a fresh place or office so that only its own rows can be in it. Some
 * checks also read through the repositories to confirm that the services wrote real rows.
 */
package com.eldatec.om.web.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldatec.om.business.model.Actividad;
import com.eldatec.om.business.model.Cliente;
import com.eldatec.om.business.model.Contacto;
import com.eldatec.om.business.model.Estado;
import com.eldatec.om.business.model.Lugar;
import com.eldatec.om.business.model.Oficina;
import com.eldatec.om.business.model.Oportunidad;
import com.eldatec.om.business.model.Rol;
import com.eldatec.om.business.model.Usuario;
import com.eldatec.om.business.repository.IActividadRepository;
import com.eldatec.om.business.repository.IClienteRepository;
import com.eldatec.om.business.repository.IContactoRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The nine SOAP services' jobs through the WS beans of the program's context, on MariaDB.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:om-context.xml")
public class OmWebServicesTest {

	@Autowired
	private IActividadWS actividadWS;
	@Autowired
	private IClienteWS clienteWS;
	@Autowired
	private IContactoWS contactoWS;
	@Autowired
	private IEstadoWS estadoWS;
	@Autowired
	private ILugaresWS lugaresWS;
	@Autowired
	private IOficinaWS oficinaWS;
	@Autowired
	private IOportunidadWS oportunidadWS;
	@Autowired
	private IRolWS rolWS;
	@Autowired
	private IUsuarioWS usuarioWS;
	@Autowired
	private IActividadRepository actividadRepository;
	@Autowired
	private IClienteRepository clienteRepository;
	@Autowired
	private IContactoRepository contactoRepository;

	/**
	 * The random UUID suffix keeps names apart from rows left by earlier runs or other tests, so
	 * lookups by name hit only this test's row.
	 */
	private static String unique(String prefix) {
		return prefix + "-" + UUID.randomUUID();
	}

	/**
	 * Linear search for the first item whose chosen field equals value, or null if none does;
	 * value must not be null, since its equals is called.
	 */
	private static <T> T find(List<T> list, Function<T, Object> field, Object value) {
		for (T item : list) {
			if (value.equals(field.apply(item))) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Collects the chosen field of each item, in list order, for contains and count checks.
	 */
	private static <T> List<Object> values(List<T> list, Function<T, Object> field) {
		List<Object> result = new ArrayList<>();
		for (T item : list) {
			result.add(field.apply(item));
		}
		return result;
	}

	/** A new place with an office in it, added by names. */
	private Oficina newOficina() {
		String pais = unique("pais");
		String ciudad = unique("ciudad");
		String nombre = unique("oficina");
		lugaresWS.setLugares(pais, ciudad);
		lugaresWS.setOficina(pais, ciudad, nombre);
		// Null if the office by that name is not listed, which makes later uses fail at once.
		return find(oficinaWS.getAllOficinas(), Oficina::getNombreOficina, nombre);
	}

	@Test
	public void actividades() {
		String sector = unique("sector");
		actividadWS.setSector(sector);
		// Checked through both the service and the repository so the sector is known to be stored,
		// not just echoed.
		assertTrue(values(actividadWS.getAllSectores(), Actividad::getSector).contains(sector));
		assertTrue(values(actividadRepository.getAllSectores(), Actividad::getSector).contains(sector));
	}

	@Test
	public void clientes() {
		String empresa = unique("empresa");
		clienteWS.setCliente(empresa);
		assertTrue(values(clienteWS.getAllClientes(), Cliente::getEmpresa).contains(empresa));
		assertTrue(values(clienteRepository.getAllClientes(), Cliente::getEmpresa).contains(empresa));
	}

	@Test
	public void contactos() {
		Oficina oficina = newOficina();
		String nombre = unique("contacto");
		// Adds a contact by the names of office, country and city, which the service resolves to
		// the office just made.
		contactoWS.setContacto(nombre, oficina.getNombreOficina(), oficina.getLugar().getPais(),
				oficina.getLugar().getCiudad());
		Contacto contacto = find(contactoWS.getAllContactos(), Contacto::getNombre, nombre);
		assertEquals(oficina.getId(), contacto.getOficina().getId());
		assertTrue(values(contactoRepository.getAllContactos(), Contacto::getNombre).contains(nombre));

		Contacto otro = new Contacto();
		otro.setNombre(unique("contacto"));
		otro.setOficina(oficina);
		contactoWS.setContacto(otro);

		contacto.setNombre(unique("renombrado"));
		// After the rename the office must still hold exactly two contacts, so the update changed
		// the existing row instead of adding a third.
		contactoWS.updateContacto(contacto);
		List<Object> nombres = values(contactoWS.getContactosByOficina(oficina), Contacto::getNombre);
		// The office is brand new, so only this test's two contacts can be in it.
		assertEquals(2, nombres.size());
		assertTrue(nombres.contains(contacto.getNombre()));
		assertTrue(nombres.contains(otro.getNombre()));
	}

	@Test
	public void contactosByOficinaReturnsOnlyThatOffice() {
		// Two fresh offices, one contact each: asking for the first must not bring the second's
		// contact.
		Oficina oficina = newOficina();
		Oficina otra = newOficina();
		String nombre = unique("contacto");
		contactoWS.setContacto(nombre, oficina.getNombreOficina(), oficina.getLugar().getPais(),
				oficina.getLugar().getCiudad());
		contactoWS.setContacto(unique("contacto"), otra.getNombreOficina(), otra.getLugar().getPais(),
				otra.getLugar().getCiudad());
		List<Contacto> contactos = contactoWS.getContactosByOficina(oficina);
		assertEquals(1, contactos.size());
		assertEquals(nombre, contactos.get(0).getNombre());
	}

	@Test
	public void estados() {
		List<Object> estados = values(estadoWS.getEstados(), Estado::getEstadoActual);
		// The seeded states must include at least these four; other states are allowed.
		assertTrue(estados.containsAll(List.of("Identificada", "Ofertada", "Ganada", "Perdida")));
	}

	@Test
	public void lugares() {
		String pais = unique("pais");
		String madrid = unique("ciudad");
		lugaresWS.setLugares(pais, madrid);
		// Two cities in one fresh country, so getCiudades for it must give exactly 2.
		lugaresWS.setLugares(pais, unique("ciudad"));
		assertTrue(values(lugaresWS.getAllPaises(), Lugar::getPais).contains(pais));
		assertEquals(2, lugaresWS.getCiudades(pais).size());
		// The Lugar for the first city is needed to add an office as an entity and to list offices
		// by place.
		Lugar lugar = find(lugaresWS.getAllLugares(), Lugar::getCiudad, madrid);

		String porNombres = unique("oficina");
		lugaresWS.setOficina(pais, madrid, porNombres);
		Oficina entidad = new Oficina();
		entidad.setNombreOficina(unique("oficina"));
		entidad.setLugar(lugar);
		lugaresWS.setOficina(entidad);
		// One office added by names and one as an entity, both in the same fresh place, so exactly
		// these 2 are expected.
		List<Object> oficinas = values(lugaresWS.getOficinas(lugar), Oficina::getNombreOficina);
		assertEquals(2, oficinas.size());
		assertTrue(oficinas.containsAll(List.of(porNombres, entidad.getNombreOficina())));
	}

	@Test
	public void oficinasOfAPlaceAreOnlyThatPlaces() {
		Oficina oficina = newOficina();
		// A second office in a different fresh place, which must not appear in the first place's
		// listing.
		newOficina();
		List<Oficina> oficinas = lugaresWS.getOficinas(oficina.getLugar());
		assertEquals(1, oficinas.size());
		assertEquals(oficina.getId(), oficinas.get(0).getId());
	}

	@Test
	public void oficinas() {
		Oficina oficina = new Oficina();
		oficina.setNombreOficina(unique("oficina"));
		// Reuses the place of a fresh office, so the new office is found by its unique name and
		// not by count.
		oficina.setLugar(newOficina().getLugar());
		oficinaWS.setOficina(oficina);
		Oficina leida = find(oficinaWS.getAllOficinas(), Oficina::getNombreOficina, oficina.getNombreOficina());
		assertEquals(oficina.getLugar().getId(), leida.getLugar().getId());

		leida.setNombreOficina(unique("renombrada"));
		oficinaWS.updateOficina(leida);
		// The same id under the new name shows that the update renamed the row in place.
		assertEquals(leida.getId(), find(oficinaWS.getAllOficinas(), Oficina::getNombreOficina,
				leida.getNombreOficina()).getId());
	}

	/**
	 * Adds an opportunity with only a unique project name and a state, then returns the stored
	 * copy with its generated id.
	 */
	private Oportunidad newOportunidad(Estado estado) {
		Oportunidad oportunidad = new Oportunidad();
		oportunidad.setNombreProyecto(unique("proyecto"));
		oportunidad.setEstado(estado);
		oportunidadWS.setOportunidad(oportunidad);
		return find(oportunidadWS.getAllOp(), Oportunidad::getNombreProyecto, oportunidad.getNombreProyecto());
	}

	@Test
	public void oportunidades() {
		String sector = unique("sector");
		actividadWS.setSector(sector);
		String empresa = unique("empresa");
		clienteWS.setCliente(empresa);
		Usuario usuario = new Usuario();
		usuario.setNombre(unique("usuario"));
		usuarioWS.setUsuario(usuario);
		// Reloaded from the listing so the user carries its generated id before it is linked as
		// creator.
		usuario = find(usuarioWS.getAllUsuarios(), Usuario::getNombre, usuario.getNombre());

		Oportunidad oportunidad = new Oportunidad();
		oportunidad.setNombreProyecto(unique("proyecto"));
		oportunidad.setActividad(find(actividadWS.getAllSectores(), Actividad::getSector, sector));
		oportunidad.setCliente(find(clienteWS.getAllClientes(), Cliente::getEmpresa, empresa));
		oportunidad.setEstado(estadoWS.getEstados().get(0));
		oportunidad.setCreador(usuario);
		oportunidad.setPrecioVenta(1500.5);
		oportunidad.setFechaCreacion(new Date());
		oportunidadWS.setOportunidad(oportunidad);

		Oportunidad leida = find(oportunidadWS.getAllOp(), Oportunidad::getNombreProyecto,
				oportunidad.getNombreProyecto());
		// Fetched again by id so the checks below read through the single-item lookup, not the
		// listing.
		leida = oportunidadWS.getOportunidad(leida.getId());
		assertEquals(sector, leida.getActividad().getSector());
		assertEquals(empresa, leida.getCliente().getEmpresa());
		assertEquals(usuario.getNombre(), leida.getCreador().getNombre());
		assertEquals(Double.valueOf(1500.5), leida.getPrecioVenta());

		leida.setDescripcion("actualizada");
		oportunidadWS.updateOportunidad(leida);
		assertEquals("actualizada", oportunidadWS.getOportunidad(leida.getId()).getDescripcion());

		oportunidadWS.removeOportunidad(leida.getId());
		// After removal the id must be absent from the full listing.
		assertNull(find(oportunidadWS.getAllOp(), Oportunidad::getId, leida.getId()));
	}

	@Test
	public void porcentajesCountEachEstado() {
		List<Estado> estados = estadoWS.getEstados();
		List<Integer> antes = oportunidadWS.getPorcentajes();
		newOportunidad(estados.get(1));
		newOportunidad(estados.get(1));
		newOportunidad(estados.get(2));
		List<Integer> despues = oportunidadWS.getPorcentajes();
		assertEquals(estados.size(), despues.size());
		for (int i = 0; i < estados.size(); i++) {
			int nuevas = i == 1 ? 2 : i == 2 ? 1 : 0;
			assertEquals(antes.get(i) + nuevas, (int) despues.get(i));
		}
	}

	@Test
	public void removeOportunidadRemovesOnlyThatId() {
		Estado estado = estadoWS.getEstados().get(0);
		Oportunidad quitada = newOportunidad(estado);
		Oportunidad queda = newOportunidad(estado);
		oportunidadWS.removeOportunidad(quitada.getId());
		List<Object> ids = values(oportunidadWS.getAllOp(), Oportunidad::getId);
		assertFalse(ids.contains(quitada.getId()));
		assertTrue(ids.contains(queda.getId()));
	}

	@Test
	public void roles() {
		// The seeded roles must include at least these two.
		assertTrue(values(rolWS.getRoles(), Rol::getNombre).containsAll(List.of("Administrador", "Comercial")));
	}

	@Test
	public void usuarios() {
		// Index 1 needs at least two seeded roles.
		Rol rol = rolWS.getRoles().get(1);
		Usuario usuario = new Usuario();
		usuario.setNombre(unique("usuario"));
		usuario.setRol(rol);
		usuarioWS.setUsuario(usuario);
		assertEquals(rol.getNombre(), find(usuarioWS.getAllUsuarios(), Usuario::getNombre, usuario.getNombre())
				.getRol().getNombre());
	}
}
