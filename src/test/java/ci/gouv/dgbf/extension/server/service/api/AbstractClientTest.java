/*
 * Checks the reflective batch builder of AbstractClient through EmployeeClient. The request built
 * for two employees must hold them in order, one per element, along with both audit values.
 */
package ci.gouv.dgbf.extension.server.service.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ci.gouv.dgbf.system.employee.server.api.EmployeeClient;
import ci.gouv.dgbf.system.employee.server.api.EmployeeDto;
import ci.gouv.dgbf.system.employee.server.api.EmployeeService;

import java.util.List;

import org.junit.jupiter.api.Test;

class AbstractClientTest {

	@Test
	void batchRequestHasOneElementPerEmployeeInOrderAndTheAuditValues() {
		EmployeeDto first = new EmployeeDto();
		EmployeeDto second = new EmployeeDto();
		// The protected method can be called here because this test shares AbstractClient's
		// package; both classes passed in need a no-argument constructor.
		EmployeeService.CreateByBatchRequestDto request = new EmployeeClient().instantiateCreateByBatchRequestDto(EmployeeService.CreateByBatchRequestDto.class,
				EmployeeService.CreateByBatchRequestElementDto.class, List.of(first, second), "who", "session");
		// EmployeeDto has no equals of its own, so this passes only if each element holds the very
		// instance that was passed in.
		assertEquals(List.of(first, second), request.getDatas().stream().map(EmployeeService.CreateByBatchRequestElementDto::getData).toList());
		assertEquals("who", request.getAuditWho());
		assertEquals("session", request.getAuditSession());
	}
}
