/*
 * Runs EmployeeClient against an in-memory EmployeeService served over HTTP on a free localhost
 * port, started once before all tests and stopped after them. The server, proxy and client are
 * static and shared, so every test adds to the same store. Tests stay apart by giving each created
 * employee a random group and email address. Remote operations are checked by creating employees
 * and reading them back, the list helpers on a fixed local list, and the error path by answers
 * whose status differs from the one expected.
 */
package ci.gouv.dgbf.system.employee.server.api;

import static ci.gouv.dgbf.system.employee.example.EmployeeClientExample.employee;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import jakarta.ws.rs.client.ClientBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.glassfish.jersey.client.proxy.WebResourceFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EmployeeClientTest {
	static HttpServer server;
	static EmployeeService proxy;
	static EmployeeClient client;

	@BeforeAll
	static void start() {
		// Port 0 lets the system pick a free port, and the port actually bound is then read from
		// server.getAddress().
		server = EmployeeServiceStandIn.start(0);
		proxy = WebResourceFactory.newResource(EmployeeService.class, ClientBuilder.newClient().target("http://localhost:" + server.getAddress().getPort() + "/"));
		client = new EmployeeClient().service(proxy);
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	/** Creates one employee in a group of its own and gives it back with its new identifier. */
	static EmployeeDto created(String registrationNumber) {
		// A UUID gives, for example, group "G-<uuid>" and "<uuid>@example.ci", so a query by this
		// group or email finds only this employee even in the shared store.
		String unique = UUID.randomUUID().toString();
		EmployeeDto employee = employee(registrationNumber, "G-" + unique, unique + "@example.ci");
		// The identifier the server returns is set on the local copy so that later assertions can
		// compare against it.
		employee.setIdentifier(client.create(employee, "test", "session").getIdentifier());
		return employee;
	}

	@Test
	void create() {
		EmployeeDto employee = created("M1");
		assertNotNull(employee.getIdentifier());
		assertEquals("M1", client.getByIdentifiers(Set.of(employee.getIdentifier()), "test", "session").get(0).getRegistrationNumber());
	}

	@Test
	void createByBatch() {
		List<String> identifiers = client.createByBatch(List.of(employee("B1", "G-batch", "b1@example.ci"), employee("B2", "G-batch", "b2@example.ci")), "test", "session").getIdentifiers();
		assertEquals(2, identifiers.size());
		// Set.copyOf is used because the lookup takes a set; the test does not rely on the
		// answer's order, so getByIdentifier picks each employee by its identifier.
		List<EmployeeDto> stored = client.getByIdentifiers(Set.copyOf(identifiers), "test", "session");
		assertEquals("B1", client.getByIdentifier(identifiers.get(0), stored).getRegistrationNumber());
		assertEquals("B2", client.getByIdentifier(identifiers.get(1), stored).getRegistrationNumber());
	}

	@Test
	void getByIdentifiers() {
		EmployeeDto employee = created("M1");
		// This second employee sits in the same store but must not appear in the answer.
		created("M2");
		List<EmployeeDto> found = client.getByIdentifiers(Set.of(employee.getIdentifier()), "test", "session");
		assertEquals(1, found.size());
		assertEquals(employee.getEmailAddress(), found.get(0).getEmailAddress());
	}

	@Test
	void getByEmailAddresses() {
		EmployeeDto employee = created("M1");
		created("M2");
		List<EmployeeDto> found = client.getByEmailAddresses(Set.of(employee.getEmailAddress()), "test", "session");
		assertEquals(List.of(employee.getIdentifier()), client.getIdentifiers(found));
	}

	@Test
	void getIdentifiersByRegistrationNumbers() {
		EmployeeDto employee = created("M1");
		// The second M1 has a group of its own, and other shares the group but has M2, so only the
		// first employee matches both the group and the number.
		created("M1");
		EmployeeDto other = employee("M2", employee.getRegistrationNumberGroupIdentifier(), "other@example.ci");
		client.create(other, "test", "session");
		List<EmployeeDto> found = client.getIdentifiersByRegistrationNumbers(employee.getRegistrationNumberGroupIdentifier(), Set.of("M1"), "test", "session");
		assertEquals(List.of(employee.getIdentifier()), client.getIdentifiers(found));
	}

	@Test
	void getIdentifiersByEmailAddresses() {
		EmployeeDto employee = created("M1");
		created("M2");
		List<EmployeeDto> found = client.getIdentifiersByEmailAddresses(Set.of(employee.getEmailAddress()), "test", "session");
		assertEquals(List.of(employee.getIdentifier()), client.getIdentifiers(found));
	}

	@Test
	void getExistingIdentifiersByIdentifiers() {
		EmployeeDto employee = created("M1");
		// "unknown" is dropped from the answer, which comes back as a set.
		assertEquals(Set.of(employee.getIdentifier()), client.getExistingIdentifiersByIdentifiers(Set.of(employee.getIdentifier(), "unknown"), "test", "session"));
	}

	@Test
	void getAllRegistrationNumbers() {
		EmployeeDto employee = created("M1");
		created("M2");
		List<EmployeeDto> found = client.getAllRegistrationNumbers(employee.getRegistrationNumberGroupIdentifier(), "test", "session");
		// Only "M1" is expected because the second employee was created in a group of its own.
		assertEquals(List.of("M1"), found.stream().map(EmployeeDto::getRegistrationNumber).toList());
	}

	static List<EmployeeDto> list() {
		List<EmployeeDto> employees = new ArrayList<>();
		// Builds four employees in group G with identifiers A, B, null and C; all have M1 except
		// the one with the null identifier, which has M0.
		for (String identifier : new String[] {"A", "B", null, "C"}) {
			EmployeeDto employee = employee(identifier == null ? "M0" : "M1", "G", null);
			employee.setIdentifier(identifier);
			employees.add(employee);
		}
		return employees;
	}

	@Test
	void getIdentifierByRegistrationNumber() {
		// A, B and C all hold M1 and "A" is expected, so the helper returns the first match in
		// list order; "M9" matches nothing and gives null.
		assertEquals("A", client.getIdentifierByRegistrationNumber("M1", list()));
		assertNull(client.getIdentifierByRegistrationNumber("M9", list()));
	}

	@Test
	void getIdentifiers() {
		// The null identifier keeps its place, so the helper yields one entry per employee, nulls
		// included.
		assertEquals(Arrays.asList("A", "B", null, "C"), client.getIdentifiers(list()));
	}

	@Test
	void getByIdentifier() {
		List<EmployeeDto> employees = list();
		// The assertion relies on identity equals, so it expects the very instance taken from the
		// list.
		assertEquals(employees.get(1), client.getByIdentifier("B", employees));
		assertNull(client.getByIdentifier("Z", employees));
	}

	@Test
	void unexpectedStatusNamesTheOperation() {
		// A null set breaks the request's constraint, so the server answers 400 with the violation
		// text, and the message built as "operation : statut status : body" must hold all three.
		RuntimeException exception = assertThrows(RuntimeException.class, () -> client.getByIdentifiers(null, "test", "session"));
		assertTrue(exception.getMessage().contains(EmployeeService.GET_BY_IDENTIFIERS_IDENTIFIER), exception.getMessage());
		assertTrue(exception.getMessage().contains("400"), exception.getMessage());
		assertTrue(exception.getMessage().contains("identifiers must not be null"), exception.getMessage());
	}

	/** Only the status that an operation expects is parsed: another 2xx is refused as well. */
	@Test
	void anotherSuccessStatusIsRefused() {
		EmployeeService.CreateRequestDto create = new EmployeeService.CreateRequestDto();
		create.setData(employee("M1", "G", null));
		// proxy.create answers 201, which the existing-identifiers operation does not expect, so
		// execute throws a message naming that operation with status 201.
		RuntimeException exception = assertThrows(RuntimeException.class, () -> new EmployeeClient.GetExistingIdentifiersByIdentifiersService().execute(() -> proxy.create(create)));
		assertTrue(exception.getMessage().contains("OBTENTION_IDENTIFIANTS_EMPLOYES_EXISTANTS_PAR_IDENTIFIANTS : statut 201"), exception.getMessage());

		EmployeeService.GetByIdentifiersRequestDto lookup = new EmployeeService.GetByIdentifiersRequestDto();
		lookup.setIdentifiers(Set.of());
		// CreateService is an inner class, so it needs an enclosing client; the empty set is
		// accepted and the lookup answers 200, which the create operation refuses.
		exception = assertThrows(RuntimeException.class, () -> client.new CreateService().execute(() -> proxy.getByIdentifiers(lookup)));
		assertTrue(exception.getMessage().contains("CREATION_EMPLOYE : statut 200"), exception.getMessage());
	}

	@Test
	void listHelpersGiveNullOrEmptyOnBlankOrEmptyInput() {
		// A blank or null key, or a null or empty list, makes the lookups give null and
		// getIdentifiers give an empty list rather than throw; a blank key gives null even when
		// the list has entries.
		assertNull(client.getIdentifierByRegistrationNumber(" ", list()));
		assertNull(client.getIdentifierByRegistrationNumber(null, list()));
		assertNull(client.getIdentifierByRegistrationNumber("M1", List.of()));
		assertNull(client.getIdentifierByRegistrationNumber("M1", null));
		assertEquals(List.of(), client.getIdentifiers(null));
		assertEquals(List.of(), client.getIdentifiers(List.of()));
		assertNull(client.getByIdentifier(" ", list()));
		assertNull(client.getByIdentifier("A", null));
		assertNull(client.getByIdentifier("A", List.of()));
	}
}
