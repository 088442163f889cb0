package ci.gouv.dgbf.extension.server.service.api;

import java.util.List;

/**
 * Base of the request body that creates objects by batch; the subclass holds the elements.
 *
 * @param <E> the element type
 */
public abstract class AbstractCreateByBatchRequestDto<E> extends AbstractAuditedRequestJsonDto {

	/**
	 * Keeps the given elements as this request's elements.
	 */
	protected abstract void copyDatas(List<E> datas);
}
