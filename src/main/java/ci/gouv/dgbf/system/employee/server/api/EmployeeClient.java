/*
 * Wraps a remote employee service behind typed client calls, plus a few local lookups over
 * employee lists already in hand. Each remote operation has two overloads: one takes a ready
 * request DTO and runs it through a matching inner executor, and the other builds that DTO from
 * plain arguments and the audit who and session values, then delegates. Each executor's
 * constructor sets the inherited identifier field to an EmployeeService constant, names the HTTP
 * status it expects, and decodes the response body into the result type. The last three methods
 * only scan the list passed in and make no remote call.
 */
package ci.gouv.dgbf.system.employee.server.api;

import ci.gouv.dgbf.extension.server.service.api.AbstractClient;
import ci.gouv.dgbf.extension.server.service.api.AbstractExecutableReturningResponse;
import ci.gouv.dgbf.extension.server.service.api.CreateByBatchResponseDto;
import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.ws.rs.core.GenericType;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Application-scoped in CDI, so one instance serves every injection point in the application.
 */
@ApplicationScoped
public class EmployeeClient extends AbstractClient<EmployeeService> implements Serializable {

    /**
     * Narrows the fluent return type so chained calls keep access to this class's methods; the
     * cast holds only if the inherited method returns this instance.
     */
    @Override
    public EmployeeClient service(EmployeeService service) {
        return (EmployeeClient) super.service(service);
    }

    /* create */

    public CreateResponseDto create(EmployeeService.CreateRequestDto request) {
        // The lambda defers the remote call so CreateService's execute decides when to run it and
        // how to read the response; creation expects 201 Created, not 200.
        return new CreateService().execute(() -> service().create(request));
    }

    /**
     * Wraps a single DTO in a create request and stamps it with the audit who and session values
     * before delegating to the request overload.
     */
    public CreateResponseDto create(EmployeeDto dto, String auditWho,String auditSession) {
        EmployeeService.CreateRequestDto request = new EmployeeService.CreateRequestDto();
        request.setData(dto);
        request.setAuditWho(auditWho);request.setAuditSession(auditSession);
        return create(request);
    }

    /* create_by_batch */

    public CreateByBatchResponseDto createByBatch(EmployeeService.CreateByBatchRequestDto request) {
        // Unlike single creation, the batch executor expects 200 OK, so a 201 reply is not routed
        // to processWhenExpectedResponseStatus.
        return new CreateByBatchService().execute(() -> service().createByBatch(request));
    }

    public CreateByBatchResponseDto createByBatch(List<EmployeeDto> dtos, String auditWho,String auditSession) {
        // Request building is left to the inherited helper, which receives both the request class
        // and the per-element class along with the DTO list and the audit values.
        return createByBatch(instantiateCreateByBatchRequestDto(EmployeeService.CreateByBatchRequestDto.class,EmployeeService.CreateByBatchRequestElementDto.class,dtos, auditWho, auditSession));
    }

    /* get_by_identifiers */

    public List<EmployeeDto> getByIdentifiers(EmployeeService.GetByIdentifiersRequestDto request) {
        // The executor reads the body as a List of EmployeeDto, so the caller gets typed objects
        // rather than a raw Response.
        return new GetByIdentifiersService().execute(() -> service().getByIdentifiers(request));
    }

    /**
     * The identifiers set is put into the request as given; blank or empty input is not filtered
     * here.
     */
    public List<EmployeeDto> getByIdentifiers(Set<String> identifiers, String auditWho,String auditSession) {
        EmployeeService.GetByIdentifiersRequestDto request = new EmployeeService.GetByIdentifiersRequestDto();
        request.setIdentifiers(identifiers);
        request.setAuditWho(auditWho);request.setAuditSession(auditSession);
        return getByIdentifiers(request);
    }

    /* get_by_email_addresses */

    public List<EmployeeDto> getByEmailAddresses(EmployeeService.GetByEmailAddressesRequestDto request) {
        // Same pattern as getByIdentifiers, keyed on email addresses.
        return new GetByEmailAddressesService().execute(() -> service().getByEmailAddresses(request));
    }

    public List<EmployeeDto> getByEmailAddresses(Set<String> emailAddresses, String auditWho,String auditSession) {
        EmployeeService.GetByEmailAddressesRequestDto request = new EmployeeService.GetByEmailAddressesRequestDto();
        request.setEmailAddresses(emailAddresses);
        request.setAuditWho(auditWho);request.setAuditSession(auditSession);
        return getByEmailAddresses(request);
    }

    /* get identifiers_by_registration_numbers */

    public List<EmployeeDto> getIdentifiersByRegistrationNumbers(EmployeeService.GetIdentifiersByRegistrationNumbersRequestDto request) {
        // Although the name speaks of identifiers, the body is decoded as a list of EmployeeDto.
        return new GetIdentifiersByRegistrationNumbersService().execute(() -> service().getIdentifiersByRegistrationNumbers(request));
    }

    /**
     * Registration numbers are looked up within the group given by
     * registrationNumberGroupIdentifier, which travels in the same request.
     */
    public List<EmployeeDto> getIdentifiersByRegistrationNumbers(String registrationNumberGroupIdentifier, Set<String> registrationNumbers, String auditWho,String auditSession) {
        EmployeeService.GetIdentifiersByRegistrationNumbersRequestDto request = new EmployeeService.GetIdentifiersByRegistrationNumbersRequestDto();
        request.setRegistrationNumberGroupIdentifier(registrationNumberGroupIdentifier);
        request.setRegistrationNumbers(registrationNumbers);
        request.setAuditWho(auditWho);request.setAuditSession(auditSession);
        return getIdentifiersByRegistrationNumbers(request);
    }

    /* get identifiers_by_email_addresses */

    public List<EmployeeDto> getIdentifiersByEmailAddresses(EmployeeService.GetIdentifiersByEmailAddressesRequestDto request) {
        // As with the registration-number variant, the result is a list of EmployeeDto, not of
        // plain strings.
        return new GetIdentifiersByEmailAddressesService().execute(() -> service().getIdentifiersByEmailAddresses(request));
    }

    public List<EmployeeDto> getIdentifiersByEmailAddresses(Set<String> emailAddresses, String auditWho,String auditSession) {
        EmployeeService.GetIdentifiersByEmailAddressesRequestDto request = new EmployeeService.GetIdentifiersByEmailAddressesRequestDto();
        request.setEmailAddresses(emailAddresses);
        request.setAuditWho(auditWho);request.setAuditSession(auditSession);
        return getIdentifiersByEmailAddresses(request);
    }

    /* get existing identifiers_by_identifiers */

    public Set<String> getExistingIdentifiersByIdentifiers(EmployeeService.GetExistingIdentifiersByIdentifiersRequestDto request) {
        // Unlike the other lookups, this one returns identifier strings as a Set, decoded by
        // GetExistingIdentifiersByIdentifiersService.
        return new GetExistingIdentifiersByIdentifiersService().execute(() -> service().getExistingIdentifiersByIdentifiers(request));
    }

    public Set<String> getExistingIdentifiersByIdentifiers(Set<String> identifiers, String auditWho,String auditSession) {
        EmployeeService.GetExistingIdentifiersByIdentifiersRequestDto request = new EmployeeService.GetExistingIdentifiersByIdentifiersRequestDto();
        request.setIdentifiers(identifiers);
        request.setAuditWho(auditWho);request.setAuditSession(auditSession);
        return getExistingIdentifiersByIdentifiers(request);
    }

    /* get all registration numbers */

    public List<EmployeeDto> getAllRegistrationNumbers(EmployeeService.GetAllRegistrationNumbersRequestDto request) {
        return new GetAllRegistrationNumbersService().execute(() -> service().getAllRegistrationNumbers(request));
    }

    /**
     * Only the group identifier and the audit values are set; the request carries no filter on
     * individual numbers.
     */
    public List<EmployeeDto> getAllRegistrationNumbers(String registrationNumberGroupIdentifier, String auditWho,String auditSession) {
        EmployeeService.GetAllRegistrationNumbersRequestDto request = new EmployeeService.GetAllRegistrationNumbersRequestDto();
        request.setRegistrationNumberGroupIdentifier(registrationNumberGroupIdentifier); request.setAuditWho(auditWho);request.setAuditSession(auditSession);
        return getAllRegistrationNumbers(request);
    }

    /**
     * Inner (non-static) executor, so each instance is tied to an enclosing EmployeeClient; the
     * constructor picks the operation through the identifier field.
     */
    class CreateService extends AbstractExecutableReturningResponse<CreateResponseDto>{
        public CreateService(){identifier = EmployeeService.CREATE_IDENTIFIER;}
        /**
         * Only a 201 Created reply is handed to processWhenExpectedResponseStatus; the base class
         * receives any other status.
         */
        protected Response.Status getResponseStatus() {return Response.Status.CREATED;}
        @Override
        protected CreateResponseDto processWhenExpectedResponseStatus(Response response) {
            // readEntity consumes the body stream, so the response cannot be read a second time
            // after this.
            return response.readEntity(CreateResponseDto.class);
        }
    }

    /**
     * Batch creation shares the create pattern but expects 200 OK.
     */
    class CreateByBatchService extends AbstractExecutableReturningResponse<CreateByBatchResponseDto>{
        public CreateByBatchService(){identifier = EmployeeService.CREATE_BY_BATCH_IDENTIFIER;}
        protected Response.Status getResponseStatus() {return Response.Status.OK;}
        @Override
        protected CreateByBatchResponseDto processWhenExpectedResponseStatus(Response response) {
            return response.readEntity(CreateByBatchResponseDto.class);
        }
    }

    class GetByIdentifiersService extends AbstractExecutableReturningResponse<List<EmployeeDto>>{
        public GetByIdentifiersService(){identifier = EmployeeService.GET_BY_IDENTIFIERS_IDENTIFIER;}
        protected Response.Status getResponseStatus() {return Response.Status.OK;}
        @Override
        protected List<EmployeeDto> processWhenExpectedResponseStatus(Response response) {
            // The anonymous GenericType subclass keeps the List<EmployeeDto> type argument at
            // runtime; passing List.class alone would leave the element type unknown to the JSON
            // reader.
            return response.readEntity(new GenericType<List<EmployeeDto>>(){});
        }
    }

    class GetByEmailAddressesService extends AbstractExecutableReturningResponse<List<EmployeeDto>>{
        public GetByEmailAddressesService(){identifier = EmployeeService.GET_BY_EMAIL_ADDRESSES_IDENTIFIER;}
        protected Response.Status getResponseStatus() {return Response.Status.OK;}
        @Override
        protected List<EmployeeDto> processWhenExpectedResponseStatus(Response response) {
            return response.readEntity(new GenericType<List<EmployeeDto>>(){});
        }
    }

    /**
     * Declared static, unlike its siblings, so it holds no reference to an enclosing client; it
     * sets the identifier and reads the body the same way.
     */
    static class GetExistingIdentifiersByIdentifiersService extends AbstractExecutableReturningResponse<Set<String>>{
        public GetExistingIdentifiersByIdentifiersService(){identifier = EmployeeService.GET_EXISTING_IDENTIFIERS_BY_IDENTIFIERS_IDENTIFIER;}
        protected Response.Status getResponseStatus() {return Response.Status.OK;}
        @Override
        protected Set<String> processWhenExpectedResponseStatus(Response response) {
            // Decoded as a Set, so the server's element order is not kept and duplicates collapse.
            return response.readEntity(new GenericType<Set<String>>(){});
        }
    }

    /**
     * Same shape as the other list executors, with only the identifier constant differing.
     */
    class GetIdentifiersByRegistrationNumbersService extends AbstractExecutableReturningResponse<List<EmployeeDto>>{
        public GetIdentifiersByRegistrationNumbersService(){identifier = EmployeeService.GET_IDENTIFIERS_BY_REGISTRATION_NUMBERS_IDENTIFIER;}
        protected Response.Status getResponseStatus() {return Response.Status.OK;}
        @Override
        protected List<EmployeeDto> processWhenExpectedResponseStatus(Response response) {
            return response.readEntity(new GenericType<List<EmployeeDto>>(){});
        }
    }

    class GetIdentifiersByEmailAddressesService extends AbstractExecutableReturningResponse<List<EmployeeDto>>{
        public GetIdentifiersByEmailAddressesService(){identifier = EmployeeService.GET_IDENTIFIERS_BY_EMAIL_ADDRESSES_IDENTIFIER;}
        protected Response.Status getResponseStatus() {return Response.Status.OK;}
        @Override
        protected List<EmployeeDto> processWhenExpectedResponseStatus(Response response) {
            return response.readEntity(new GenericType<List<EmployeeDto>>(){});
        }
    }

    /**
     * Likewise for fetching every registration number of a group.
     */
    class GetAllRegistrationNumbersService extends AbstractExecutableReturningResponse<List<EmployeeDto>>{
        public GetAllRegistrationNumbersService(){identifier = EmployeeService.GET_ALL_REGISTRATION_NUMBERS_IDENTIFIER;}
        protected Response.Status getResponseStatus() {return Response.Status.OK;}
        @Override
        protected List<EmployeeDto> processWhenExpectedResponseStatus(Response response) {
            return response.readEntity(new GenericType<List<EmployeeDto>>(){});
        }
    }

    /**
     * Return the employee identifier of the given registration number.
     * The collection is scanned linearly.
     */
    public String getIdentifierByRegistrationNumber(String value, List<EmployeeDto> collection) {
        // A blank value or a null or empty list short-circuits to null, so calling with "" or an
        // empty list never throws; for example, ("", list) returns null before the scan.
        if (stringHelper().isBlank(value) || collectionHelper().isEmpty(collection))
            return null;
        // The first match wins, so with duplicate registration numbers later entries are ignored;
        // value.equals(...) also tolerates DTOs whose registration number is null.
        for (EmployeeDto dto : collection)
            if (value.equals(dto.getRegistrationNumber()))
                return dto.getIdentifier();
        return null;
    }

    /**
     * Extracts identifiers in list order, one per employee.
     */
    public List<String> getIdentifiers(List<EmployeeDto> employees){
        // A null or empty input yields an immutable empty list, never null.
        if(collectionHelper().isEmpty(employees)) {
            return Collections.emptyList();
        }
        // Stream.toList returns an unmodifiable list that keeps null identifiers and any
        // duplicates, so three employees always give three entries.
        return employees.stream().map(employee -> employee.getIdentifier()).toList();
    }

    /**
     * Get employee by its id.
     * The collection is scanned linearly.
     *
     * @return the matching employee, or null
     */
    public EmployeeDto getByIdentifier(String identifier,Collection<EmployeeDto> collection) {
        // Same guard as the registration-number lookup: a blank identifier or an empty collection
        // returns null without scanning.
        if (stringHelper().isBlank(identifier) || collectionHelper().isEmpty(collection))
            return null;
        // Iteration order follows the collection's own iterator, so for an unordered Collection
        // with duplicate identifiers, which DTO is returned depends on that order.
        for (EmployeeDto dto : collection)
            if (identifier.equals(dto.getIdentifier()))
                return dto;
        return null;
    }
}
