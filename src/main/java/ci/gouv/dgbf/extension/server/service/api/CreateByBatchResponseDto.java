package ci.gouv.dgbf.extension.server.service.api;

import jakarta.json.bind.annotation.JsonbProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Body of the answer to a batch creation: the identifiers of the new objects, in the order of the
 * request's elements.
 */
@Getter @Setter
public class CreateByBatchResponseDto implements Serializable {
	/**
	 * The JSON name is identifiants; changing it breaks reading the service's answer.
	 */
	@JsonbProperty("identifiants") private List<String> identifiers;
}
