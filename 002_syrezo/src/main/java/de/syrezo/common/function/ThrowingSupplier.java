package de.syrezo.common.function;

/**
 * Extends the {@link java.util.function.Supplier} interface with the possibility to throw exceptions.
 *
 * @param <R> return type
 * @param <E> exception type
 */
@FunctionalInterface
public interface ThrowingSupplier<R, E extends Exception> {
    /**
     * Like Supplier.get, but may throw the checked exception type E.
     */
    R get() throws E;
}
