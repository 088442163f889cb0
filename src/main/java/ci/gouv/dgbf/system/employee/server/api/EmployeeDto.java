/*
 * Employee exchanged with the employee service as JSON; each JsonbProperty fixes the wire key, so
 * renaming a Java field leaves the JSON unchanged.
 */
package ci.gouv.dgbf.system.employee.server.api;

import jakarta.json.bind.annotation.JsonbProperty;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * An employee as the employee service sends and receives it.
 */
@Getter @Setter
public class EmployeeDto implements Serializable {
	@JsonbProperty("identifiant") private String identifier;
	@JsonbProperty("matricule") private String registrationNumber;
	@JsonbProperty("idGroupeMatricule") private String registrationNumberGroupIdentifier;
	@JsonbProperty("adresseEmail") private String emailAddress;
}
