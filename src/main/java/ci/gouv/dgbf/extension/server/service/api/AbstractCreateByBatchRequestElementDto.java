package ci.gouv.dgbf.extension.server.service.api;

import java.io.Serializable;

/**
 * Base of one element of a batch creation request; the subclass holds the object to create.
 *
 * @param <D> the type of the object to create
 */
public abstract class AbstractCreateByBatchRequestElementDto<D> implements Serializable {

	/**
	 * Keeps the given object as this element's object.
	 */
	protected abstract void copyData(D data);
}
