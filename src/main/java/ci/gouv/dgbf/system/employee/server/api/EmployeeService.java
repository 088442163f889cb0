/*
 * A JAX-RS contract for an employee web service, mounted under "employes". It declares a create
 * operation, a batch create, and lookups by identifiers, email addresses and registration numbers,
 * each paired with a request DTO nested below. Every operation is a POST that reads and writes
 * JSON, so even the read operations take their criteria in the request body rather than in the
 * query string. Each DTO keeps a Java property name and a French JSON key side by side as string
 * constants, and JSON-B maps one to the other through @JsonbProperty.
 */
package ci.gouv.dgbf.system.employee.server.api;

import ci.gouv.dgbf.extension.server.service.api.AbstractAuditedRequestJsonDto;
import ci.gouv.dgbf.extension.server.service.api.AbstractCreateByBatchRequestDto;
import ci.gouv.dgbf.extension.server.service.api.AbstractCreateByBatchRequestElementDto;
import ci.gouv.dgbf.extension.server.service.api.AbstractCreateRequestDto;
import ci.gouv.dgbf.extension.server.service.api.CreateByBatchResponseDto;
import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;
import ci.gouv.dgbf.extension.server.service.api.SpecificService;

import jakarta.json.bind.annotation.JsonbProperty;
import jakarta.json.bind.annotation.JsonbPropertyOrder;
import jakarta.validation.constraints.NotNull;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import org.eclipse.microprofile.openapi.annotations.Operation;
import org.eclipse.microprofile.openapi.annotations.media.Content;
import org.eclipse.microprofile.openapi.annotations.media.Schema;
import org.eclipse.microprofile.openapi.annotations.responses.APIResponse;
import org.eclipse.microprofile.openapi.annotations.responses.APIResponses;
import org.eclipse.microprofile.openapi.annotations.tags.Tag;

/**
 * 
 * SERVICE : "/employes"
 *      
 */
@Path(EmployeeService.PATH)
@Tag(name = "Gestion des employés")
public interface EmployeeService extends SpecificService {
	
	/**
	 * Base path shared by every operation; each operation path below is resolved relative to it,
	 * so the batch endpoint becomes employes/par-lot.
	 */
	String PATH = "employes";
	
	/* Operations */
	
	/* Creation */
	
	String CREATE_IDENTIFIER = "CREATION_EMPLOYE";
	/**
	 * "/" resolves to the class root itself, so a POST to employes/ reaches create.
	 */
	String CREATE_PATH = "/";
	
	@Path(CREATE_PATH)
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(operationId = CREATE_IDENTIFIER,summary = "Création d'un employé", description = "Ce service permet de créer un employé")
    @APIResponse(responseCode = "201",content = @Content(schema = @Schema(implementation = CreateResponseDto.class)))
    Response create(CreateRequestDto request);
	
	/* Batch */
	
	String CREATE_BY_BATCH_IDENTIFIER = "CREATION_PAR_LOT_EMPLOYE";
	/**
	 * Each operation pairs a path with an identifier constant, and the identifier is reused as the
	 * OpenAPI operationId so the two stay in step.
	 */
	String CREATE_BY_BATCH_PATH = "par-lot";
	
	/**
	 * Documents 200 with a CreateByBatchResponseDto body, and 400 or 500 with a plain string body,
	 * for batch creation.
	 */
	@Path(CREATE_BY_BATCH_PATH)
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(operationId = CREATE_BY_BATCH_IDENTIFIER,summary = "Création par lot d'employé", description = "Ce service permet de créer par lot des employés")
    @APIResponses(value = {
    		@APIResponse(responseCode = "200",content = @Content(schema = @Schema(implementation = CreateByBatchResponseDto.class)))
            ,@APIResponse(responseCode = "400",content = @Content(schema = @Schema(implementation = String.class)))
            ,@APIResponse(responseCode = "500",content = @Content(schema = @Schema(implementation = String.class)))
        }
    )
    Response createByBatch(CreateByBatchRequestDto request);
	
	/* Obtention d'employés par identifiants */
	
	String GET_BY_IDENTIFIERS_IDENTIFIER = "OBTENTION_EMPLOYES_PAR_IDENTIFIANTS";
	/**
	 * The identifier list travels in the JSON body, which is why this lookup uses POST instead of
	 * GET.
	 */
	String GET_BY_IDENTIFIERS_PATH = "par-identifiants";
	
	/**
	 * The declared 200 schema is EmployeeDto for the lookup operations here and below; that schema
	 * is documentation and is not checked against the actual entity.
	 */
	@Path(GET_BY_IDENTIFIERS_PATH)
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(operationId = GET_BY_IDENTIFIERS_IDENTIFIER, summary = "Obtention d'employés par identifiants", description = "Ce service permet d'obtenir des d'employés par identifiants")
    @APIResponse(responseCode = "200",content = @Content(schema = @Schema(implementation = EmployeeDto.class)))
    Response getByIdentifiers(GetByIdentifiersRequestDto request);
	
	/* Obtention d'employés par adresses email */
	
	String GET_BY_EMAIL_ADDRESSES_IDENTIFIER = "OBTENTION_EMPLOYES_PAR_ADRESSES_EMAIL";
	String GET_BY_EMAIL_ADDRESSES_PATH = "par-adresses-email";
	
	@Path(GET_BY_EMAIL_ADDRESSES_PATH)
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(operationId = GET_BY_EMAIL_ADDRESSES_IDENTIFIER, summary = "Obtention d'employés par adresses mail", description = "Ce service permet d'obtenir des employés par adresses email")
    @APIResponse(responseCode = "200",content = @Content(schema = @Schema(implementation = EmployeeDto.class)))
    Response getByEmailAddresses(GetByEmailAddressesRequestDto request);
	
	/* Obtention d'identifiants des employés existants */
	
	String GET_EXISTING_IDENTIFIERS_BY_IDENTIFIERS_IDENTIFIER = "OBTENTION_IDENTIFIANTS_EMPLOYES_EXISTANTS_PAR_IDENTIFIANTS";
	/**
	 * Answers which of the submitted identifiers already exist, as opposed to getByIdentifiers,
	 * which returns the employees themselves.
	 */
	String GET_EXISTING_IDENTIFIERS_BY_IDENTIFIERS_PATH = "identifiants-existants-par-identifiants";
	
	@Path(GET_EXISTING_IDENTIFIERS_BY_IDENTIFIERS_PATH)
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(operationId = GET_EXISTING_IDENTIFIERS_BY_IDENTIFIERS_IDENTIFIER, summary = "Obtention d'identifiants des employés existants par identifiants", description = "Ce service permet d'obtenir les identifiants des employés existants par identifiants")
    @APIResponse(responseCode = "200",content = @Content(schema = @Schema(implementation = EmployeeDto.class)))
    Response getExistingIdentifiersByIdentifiers(GetExistingIdentifiersByIdentifiersRequestDto request);
	
	/* Obtention d'identifiants d'employés par matricules */
	
	String GET_IDENTIFIERS_BY_REGISTRATION_NUMBERS_IDENTIFIER = "OBTENTION_IDENTIFIANTS_EMPLOYES_PAR_IDENTIFIANT_GROUPE_MATRICULE_PAR_MATRICULES";
	/**
	 * The identifier and path constants name both a registration-number group and registration
	 * numbers; the request DTO carries both values.
	 */
	String GET_IDENTIFIERS_BY_REGISTRATION_NUMBERS_PATH = "identifiants-par-identifiant-groupe-matricule-et-matricules";
	
	/**
	 * Takes a group identifier plus a set of registration numbers, for example
	 * {"idGroupeMatricule":"G1","matricule":["M1","M2"]}, and returns the matching employee
	 * identifiers.
	 */
	@Path(GET_IDENTIFIERS_BY_REGISTRATION_NUMBERS_PATH)
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(operationId = GET_IDENTIFIERS_BY_REGISTRATION_NUMBERS_IDENTIFIER, summary = "Obtention d'identifiants d'employés par leurs matricules", description = "Ce service permet d'obtenir des identifiants d'employés par leurs matricules")
    @APIResponse(responseCode = "200",content = @Content(schema = @Schema(implementation = EmployeeDto.class)))
    Response getIdentifiersByRegistrationNumbers(GetIdentifiersByRegistrationNumbersRequestDto request);
	
	/* Obtention d'identifiants d'employés par adresses email */
	
	String GET_IDENTIFIERS_BY_EMAIL_ADDRESSES_IDENTIFIER = "OBTENTION_IDENTIFIANTS_EMPLOYES_PAR_ADRESSES_EMAIL";
	String GET_IDENTIFIERS_BY_EMAIL_ADDRESSES_PATH = "identifiants-par-adresses-email";
	
	@Path(GET_IDENTIFIERS_BY_EMAIL_ADDRESSES_PATH)
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(operationId = GET_IDENTIFIERS_BY_EMAIL_ADDRESSES_IDENTIFIER, summary = "Obtention d'identifiants d'employés par adresses email", description = "Ce service permet d'obtenir des identifiants d'employés par adresses email")
    @APIResponse(responseCode = "200",content = @Content(schema = @Schema(implementation = EmployeeDto.class)))
    Response getIdentifiersByEmailAddresses(GetIdentifiersByEmailAddressesRequestDto request);
	
	/* Obtention de tous les matricules */
	
	String GET_ALL_REGISTRATION_NUMBERS_IDENTIFIER = "OBTENTION_TOUS_MATRICULES";
	/**
	 * Although the operation fetches all registration numbers, its request still carries a group
	 * identifier, as the DTO below shows.
	 */
	String GET_ALL_REGISTRATION_NUMBERS_PATH = "tous-matricules";
	
	/**
	 * Declared as POST like the other reads, so a client must send a JSON body even for this "get
	 * all" call.
	 */
	@Path(GET_ALL_REGISTRATION_NUMBERS_PATH)
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(operationId = GET_ALL_REGISTRATION_NUMBERS_IDENTIFIER, summary = "Obtention de tous les matricules", description = "Ce service permet d'obtenir tous les matricules")
    @APIResponse(responseCode = "200",content = @Content(schema = @Schema(implementation = EmployeeDto.class)))
    Response getAllRegistrationNumbers(GetAllRegistrationNumbersRequestDto request);
	
	/* Transfer Objects */
	
	/* Creation */
	
	@Getter @Setter
	public static class CreateRequestDto extends AbstractCreateRequestDto implements Serializable {
		/**
		 * The body's single employee sits under the JSON key "donnee", for example
		 * {"donnee":{...}}.
		 */
		@JsonbProperty("donnee") private EmployeeDto data;
	}
	
	/* Create By Batch */
	
	@Getter @Setter
	@Accessors(chain = true)
	public static class CreateByBatchRequestDto extends AbstractCreateByBatchRequestDto<CreateByBatchRequestElementDto> implements Serializable {
		/**
		 * The batch elements are read from the JSON array under "donnees". Chained Lombok setters
		 * return this, so calls like new CreateByBatchRequestDto().setDatas(list) can be chained.
		 */
		@JsonbProperty("donnees") private List<CreateByBatchRequestElementDto> datas;
		
		/**
		 * Assigns the given list reference directly, so later changes to the caller's list show up
		 * in this DTO.
		 */
		protected void copyDatas(List<CreateByBatchRequestElementDto> datas) {
			this.datas = datas;
		}
	}
	
	/**
	 * A single batch element, wrapping one EmployeeDto under the key "donnee", the same key
	 * CreateRequestDto uses.
	 */
	@Getter @Setter
	public static class CreateByBatchRequestElementDto extends AbstractCreateByBatchRequestElementDto<EmployeeDto> implements Serializable {
		@JsonbProperty("donnee") private EmployeeDto data;
		
		/**
		 * Overrides the base element's hook by storing the given reference as this element's data.
		 */
		@Override
		protected void copyData(EmployeeDto data) {
			this.data = data;
		}
	}
	
	/* Get By Identifiers */
	
	@JsonbPropertyOrder({"identifiers","auditWho"})
    @Getter @Setter
    public static class GetByIdentifiersRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {
        // The JSON key is singular but holds a set, so the body looks like
        // {"identifiant":["a","b"]}. A repeated identifier collapses into one entry.
        @NotNull @JsonbProperty(JSON_IDENTIFIERS)
        private Set<String> identifiers;
        
        // FIELD_ names the Java property and JSON_ names the key on the wire; code that refers to
        // this field by name must pick the matching one.
        public static final String FIELD_IDENTIFIERS = "identifiers";
        
        public static final String JSON_IDENTIFIERS = "identifiant";
    }
	
	/* Get By Email Addresses */
	
	@JsonbPropertyOrder({"emailAddresses", "auditWho"})
    @Getter @Setter
    public static class GetByEmailAddressesRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {
        // Expects {"adresseEmail":["x@y","z@w"]}. @NotNull requires the key to be present, but an
        // empty set still passes that constraint.
        @NotNull @JsonbProperty(JSON_EMAIL_ADDRESSES)
        private Set<String> emailAddresses;
        
        public static final String FIELD_EMAIL_ADDRESSES = "emailAddresses";
        
        public static final String JSON_EMAIL_ADDRESSES = "adresseEmail";
    }
	
	/* Get Existing Identifiers By Identifiers */
	
	@JsonbPropertyOrder({"identifiers","auditWho"})
    @Getter @Setter
    public static class GetExistingIdentifiersByIdentifiersRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {
        // Same wire shape as GetByIdentifiersRequestDto, with the key "identifiant" holding a set
        // of identifiers.
        @NotNull @JsonbProperty(JSON_IDENTIFIERS)
        private Set<String> identifiers;
        
        public static final String FIELD_IDENTIFIERS = "identifiers";
        
        public static final String JSON_IDENTIFIERS = "identifiant";
    }
	
	/* Get Identifiers By Registration Numbers */
	
	@JsonbPropertyOrder({"registrationNumberGroupIdentifier","registrationNumbers","auditWho"})
    @Getter @Setter
    public static class GetIdentifiersByRegistrationNumbersRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {
        // Both fields carry @NotNull, so a request missing either the group identifier or the
        // number set fails the constraint whenever validation is applied.
        @NotNull @JsonbProperty(JSON_REGISTRATION_NUMBER_GROUP_IDENTIFIER)
        private String registrationNumberGroupIdentifier;
        
        // Registration numbers are kept as a set, so duplicates sent in the JSON array are merged
        // before any lookup.
        @NotNull @JsonbProperty(JSON_REGISTRATION_NUMBERS)
        private Set<String> registrationNumbers;
        
        public static final String FIELD_REGISTRATION_NUMBER_GROUP_IDENTIFIER = "registrationNumberGroupIdentifier";
        public static final String FIELD_REGISTRATION_NUMBERS = "registrationNumbers";
        
        // French wire names: the group identifier is sent as idGroupeMatricule and the numbers as
        // matricule.
        public static final String JSON_REGISTRATION_NUMBER_GROUP_IDENTIFIER = "idGroupeMatricule";
        public static final String JSON_REGISTRATION_NUMBERS = "matricule";
    }

	/* Get Identifiers By Email Addresses */
	
	@JsonbPropertyOrder({"emailAddresses", "auditWho"})
    @Getter @Setter
    public static class GetIdentifiersByEmailAddressesRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {
        // Same key "adresseEmail" and the same set semantics as GetByEmailAddressesRequestDto, but
        // the operation returns identifiers instead of employees.
        @NotNull @JsonbProperty(JSON_EMAIL_ADDRESSES)
        private Set<String> emailAddresses;
        
        public static final String FIELD_EMAIL_ADDRESSES = "emailAddresses";
        
        public static final String JSON_EMAIL_ADDRESSES = "adresseEmail";
    }
	
	/* Get All Registration Numbers */
	
	@JsonbPropertyOrder({"asynchronous", "auditWho"})
    @Getter @Setter
    public static class GetAllRegistrationNumbersRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {
    	// The group identifier is required, so every request must name its group under
    	// "idGroupeMatricule".
    	@NotNull @JsonbProperty(JSON_REGISTRATION_NUMBER_GROUP_IDENTIFIER)
        private String registrationNumberGroupIdentifier;
        
        public static final String FIELD_REGISTRATION_NUMBER_GROUP_IDENTIFIER = "registrationNumberGroupIdentifier";
        // Names an "asynchronous" property, with the wire key "asynchrone" below; it matches the
        // first entry in this class's property order.
        public static final String FIELD_ASYNCHRONOUS = "asynchronous";
        
        // These keys match the group key used by GetIdentifiersByRegistrationNumbersRequestDto, so
        // clients send the group the same way to both operations.
        public static final String JSON_REGISTRATION_NUMBER_GROUP_IDENTIFIER = "idGroupeMatricule";
        public static final String JSON_ASYNCHRONOUS = "asynchrone";
    }
}
