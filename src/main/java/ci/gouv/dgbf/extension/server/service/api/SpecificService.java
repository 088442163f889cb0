package ci.gouv.dgbf.extension.server.service.api;

/**
 * Marker of a service contract specific to one business domain, such as the employee service.
 */
public interface SpecificService {
}
