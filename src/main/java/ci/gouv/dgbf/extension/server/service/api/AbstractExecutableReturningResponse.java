package ci.gouv.dgbf.extension.server.service.api;

import jakarta.ws.rs.core.Response;

import java.util.function.Supplier;

/**
 * Runs one remote operation and turns its answer into a result: the subclass names the operation
 * in {@link #identifier}, the status it expects and how the body of that answer is read.
 *
 * @param <T> the result type
 */
public abstract class AbstractExecutableReturningResponse<T> {
	/**
	 * Subclasses set it; it opens the error message.
	 */
	protected String identifier;

	protected abstract Response.Status getResponseStatus();

	protected abstract T processWhenExpectedResponseStatus(Response response);

	/**
	 * Runs the deferred remote call. An answer with another status than the expected one throws an
	 * exception naming the operation, the status and the body text.
	 */
	public T execute(Supplier<Response> call) {
		Response response = call.get();
		// Only the exact status is accepted: a 201 where 200 is expected throws like any error.
		if (response.getStatus() == getResponseStatus().getStatusCode())
			return processWhenExpectedResponseStatus(response);
		// Example message: "CREATION_EMPLOYE : statut 200 : " followed by the body text.
		throw new RuntimeException(String.format("%s : statut %d : %s", identifier, response.getStatus(), response.readEntity(String.class)));
	}
}
