package ci.gouv.dgbf.extension.server.service.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base of a typed client of a remote service: holds the service proxy that the caller hands in and
 * the helpers that the operations share.
 *
 * @param <S> the service contract
 */
public abstract class AbstractClient<S> {
	/**
	 * Null until service(S) is called.
	 */
	private S service;

	public S service() {
		return service;
	}

	/**
	 * Returns this so a client can be built and wired in one expression.
	 */
	public AbstractClient<S> service(S service) {
		this.service = service;
		return this;
	}

	/**
	 * Builds a batch creation request: one new element per dto, in order, and the audit values.
	 */
	protected <R extends AbstractCreateByBatchRequestDto<E>, E extends AbstractCreateByBatchRequestElementDto<D>, D> R instantiateCreateByBatchRequestDto(
			Class<R> requestClass, Class<E> elementClass, List<D> dtos, String auditWho, String auditSession) {
		try {
			// Both classes need an accessible no-argument constructor; otherwise the reflective
			// failure is rethrown as IllegalStateException.
			R request = requestClass.getDeclaredConstructor().newInstance();
			List<E> elements = new ArrayList<>();
			// A null list throws NullPointerException; an empty one gives a request with no
			// elements.
			for (D dto : dtos) {
				E element = elementClass.getDeclaredConstructor().newInstance();
				element.copyData(dto);
				elements.add(element);
			}
			request.copyDatas(elements);
			request.setAuditWho(auditWho);
			request.setAuditSession(auditSession);
			return request;
		} catch (ReflectiveOperationException exception) {
			throw new IllegalStateException(exception);
		}
	}

	protected StringHelper stringHelper() {
		return StringHelper.INSTANCE;
	}

	protected CollectionHelper collectionHelper() {
		return CollectionHelper.INSTANCE;
	}

	public static class StringHelper {
		static final StringHelper INSTANCE = new StringHelper();

		/**
		 * Null and whitespace-only strings both count as blank.
		 */
		public boolean isBlank(String string) {
			return string == null || string.isBlank();
		}
	}

	public static class CollectionHelper {
		static final CollectionHelper INSTANCE = new CollectionHelper();

		/**
		 * Null counts as empty.
		 */
		public boolean isEmpty(Collection<?> collection) {
			return collection == null || collection.isEmpty();
		}
	}
}
