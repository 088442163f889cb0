/*
 * Walks through each EmployeeClient operation against a running employee service. It builds a
 * Jersey proxy of EmployeeService for the base URL and hands it to the client. It then creates
 * employees one at a time and by batch, and queries them in several ways. It searches lists
 * already fetched with the helpers that take a list instead of audit values, and ends with a
 * failing call.
 */
package ci.gouv.dgbf.system.employee.example;

import ci.gouv.dgbf.system.employee.server.api.EmployeeClient;
import ci.gouv.dgbf.system.employee.server.api.EmployeeDto;
import ci.gouv.dgbf.system.employee.server.api.EmployeeService;

import jakarta.ws.rs.client.ClientBuilder;

import java.util.List;
import java.util.Set;

import org.glassfish.jersey.client.proxy.WebResourceFactory;

/**
 * How a caller uses EmployeeClient: a proxy of EmployeeService for the service's base URL (the
 * first argument, default http://localhost:8080/), handed in with service(...), then each call.
 */
public class EmployeeClientExample {

	public static void main(String[] args) {
		String url = args.length > 0 ? args[0] : "http://localhost:8080/";
		// The proxy turns each EmployeeService method into an HTTP request under url, and nothing
		// is sent until the first call.
		EmployeeService proxy = WebResourceFactory.newResource(EmployeeService.class, ClientBuilder.newClient().target(url));
		EmployeeClient client = new EmployeeClient().service(proxy);

		String identifier = client.create(employee("M001", "G1", "awa@example.ci"), "example", "session-1").getIdentifier();
		System.out.println("create: " + identifier);
		List<String> identifiers = client.createByBatch(List.of(employee("M002", "G1", "yao@example.ci"), employee("M003", "G2", "kone@example.ci")), "example", "session-1").getIdentifiers();
		System.out.println("createByBatch: " + identifiers);

		List<EmployeeDto> byIdentifiers = client.getByIdentifiers(Set.of(identifier, identifiers.get(0)), "example", "session-1");
		print("getByIdentifiers", byIdentifiers);
		print("getByEmailAddresses", client.getByEmailAddresses(Set.of("yao@example.ci"), "example", "session-1"));
		// group is kept so the two list helpers below can search it by registration number and map
		// it to identifiers.
		List<EmployeeDto> group = client.getIdentifiersByRegistrationNumbers("G1", Set.of("M001", "M002", "M003"), "example", "session-1");
		print("getIdentifiersByRegistrationNumbers", group);
		print("getIdentifiersByEmailAddresses", client.getIdentifiersByEmailAddresses(Set.of("kone@example.ci"), "example", "session-1"));
		// An identifier that is not stored, such as "unknown", is left out of the answer set.
		System.out.println("getExistingIdentifiersByIdentifiers: " + client.getExistingIdentifiersByIdentifiers(Set.of(identifier, "unknown"), "example", "session-1"));
		print("getAllRegistrationNumbers", client.getAllRegistrationNumbers("G2", "example", "session-1"));

		System.out.println("getIdentifierByRegistrationNumber: " + client.getIdentifierByRegistrationNumber("M002", group));
		System.out.println("getIdentifiers: " + client.getIdentifiers(group));
		// getByIdentifier picks the employee with that identifier from byIdentifiers, and the
		// single result is wrapped in a list only so that print can be reused.
		print("getByIdentifier", List.of(client.getByIdentifier(identifier, byIdentifiers)));

		try {
			// The service refuses a null set, and the client turns that answer into a
			// RuntimeException whose message names the operation, the status and the service's
			// text.
			client.getByIdentifiers(null, "example", "session-1");
		} catch (RuntimeException exception) {
			System.out.println("error: " + exception.getMessage());
		}
	}

	/**
	 * Only the registration number, the group and the email are set, so the identifier stays null
	 * until the service assigns one; EmployeeClientTest reuses this builder.
	 */
	public static EmployeeDto employee(String registrationNumber, String group, String emailAddress) {
		EmployeeDto employee = new EmployeeDto();
		employee.setRegistrationNumber(registrationNumber);
		employee.setRegistrationNumberGroupIdentifier(group);
		employee.setEmailAddress(emailAddress);
		return employee;
	}

	static void print(String operation, List<EmployeeDto> employees) {
		System.out.println(operation + ":");
		for (EmployeeDto employee : employees)
			System.out.println("  " + employee.getIdentifier() + " " + employee.getRegistrationNumber() + " " + employee.getRegistrationNumberGroupIdentifier() + " " + employee.getEmailAddress());
	}
}
