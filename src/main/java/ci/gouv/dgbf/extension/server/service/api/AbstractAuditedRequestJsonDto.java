package ci.gouv.dgbf.extension.server.service.api;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Base of request bodies that carry the audit values: who makes the call, and in which session.
 */
@Getter @Setter
public abstract class AbstractAuditedRequestJsonDto implements Serializable {
	/**
	 * No constraint is declared here, so both values may be null.
	 */
	private String auditWho;
	private String auditSession;
}
