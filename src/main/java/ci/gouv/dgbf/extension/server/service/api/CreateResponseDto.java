package ci.gouv.dgbf.extension.server.service.api;

import jakarta.json.bind.annotation.JsonbProperty;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Body of the answer to a creation: the identifier of the new object.
 */
@Getter @Setter
public class CreateResponseDto implements Serializable {
	/**
	 * The JSON name is identifiant, whatever the Java field is called.
	 */
	@JsonbProperty("identifiant") private String identifier;
}
