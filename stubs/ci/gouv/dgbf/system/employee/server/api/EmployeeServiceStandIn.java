/*
 * STAND-IN for the remote employee server, which can't be had here: an in-memory EmployeeService
 * served over HTTP on localhost, for the example and the tests. Not part of the library.
 */
package ci.gouv.dgbf.system.employee.server.api;

import ci.gouv.dgbf.extension.server.service.api.CreateByBatchResponseDto;
import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;

import com.sun.net.httpserver.HttpServer;

import jakarta.validation.Validation;
import jakarta.validation.Validator;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.core.Response;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

@Path(EmployeeService.PATH)
public class EmployeeServiceStandIn implements EmployeeService {
	private final Map<String, EmployeeDto> employees = new ConcurrentHashMap<>();
	private final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

	/** Serves the stand-in on localhost, on the port of the setting employee.port (default 8080). */
	public static void main(String[] args) throws InterruptedException {
		int port = Integer.getInteger("employee.port", 8080);
		start(port);
		System.out.println("Employee stand-in server on http://localhost:" + port + "/");
		Thread.currentThread().join();
	}

	public static HttpServer start(int port) {
		return JdkHttpServerFactory.createHttpServer(URI.create("http://localhost:" + port + "/"), new ResourceConfig().register(new EmployeeServiceStandIn()));
	}

	@Override
	public Response create(CreateRequestDto request) {
		CreateResponseDto response = new CreateResponseDto();
		response.setIdentifier(store(request.getData()));
		return Response.status(Response.Status.CREATED).entity(response).build();
	}

	@Override
	public Response createByBatch(CreateByBatchRequestDto request) {
		CreateByBatchResponseDto response = new CreateByBatchResponseDto();
		response.setIdentifiers(request.getDatas().stream().map(element -> store(element.getData())).toList());
		return Response.ok(response).build();
	}

	@Override
	public Response getByIdentifiers(GetByIdentifiersRequestDto request) {
		return answer(request, () -> matching(employee -> request.getIdentifiers().contains(employee.getIdentifier())));
	}

	@Override
	public Response getByEmailAddresses(GetByEmailAddressesRequestDto request) {
		return answer(request, () -> matching(employee -> request.getEmailAddresses().contains(employee.getEmailAddress())));
	}

	@Override
	public Response getExistingIdentifiersByIdentifiers(GetExistingIdentifiersByIdentifiersRequestDto request) {
		return answer(request, () -> request.getIdentifiers().stream().filter(employees::containsKey).collect(Collectors.toSet()));
	}

	@Override
	public Response getIdentifiersByRegistrationNumbers(GetIdentifiersByRegistrationNumbersRequestDto request) {
		return answer(request, () -> matching(employee -> request.getRegistrationNumberGroupIdentifier().equals(employee.getRegistrationNumberGroupIdentifier())
				&& request.getRegistrationNumbers().contains(employee.getRegistrationNumber())));
	}

	@Override
	public Response getIdentifiersByEmailAddresses(GetIdentifiersByEmailAddressesRequestDto request) {
		return answer(request, () -> matching(employee -> request.getEmailAddresses().contains(employee.getEmailAddress())));
	}

	@Override
	public Response getAllRegistrationNumbers(GetAllRegistrationNumbersRequestDto request) {
		return answer(request, () -> matching(employee -> request.getRegistrationNumberGroupIdentifier().equals(employee.getRegistrationNumberGroupIdentifier())));
	}

	private String store(EmployeeDto employee) {
		employee.setIdentifier(UUID.randomUUID().toString());
		employees.put(employee.getIdentifier(), employee);
		return employee.getIdentifier();
	}

	private List<EmployeeDto> matching(Predicate<EmployeeDto> filter) {
		return employees.values().stream().filter(filter).toList();
	}

	/** 400 with the violation text when the request breaks its constraints, else 200 with the body. */
	private Response answer(Object request, Supplier<Object> body) {
		Set<String> violations = validator.validate(request).stream().map(violation -> violation.getPropertyPath() + " " + violation.getMessage()).collect(Collectors.toSet());
		if (!violations.isEmpty())
			return Response.status(Response.Status.BAD_REQUEST).entity(String.join("; ", violations)).build();
		return Response.ok(body.get()).build();
	}
}
