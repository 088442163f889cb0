package ci.gouv.dgbf.extension.server.service.api;

/**
 * Base of the request body that creates one object; the subclass holds the object.
 */
public abstract class AbstractCreateRequestDto extends AbstractAuditedRequestJsonDto {
}
