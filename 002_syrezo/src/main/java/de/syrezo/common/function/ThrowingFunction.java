package de.syrezo.common.function;

/**
 * Extends the {@link java.util.function.Function} interface with the possibility to throw exceptions.
 *
 * @param <T> input type
 * @param <R> output type
 * @param <E> exception type
 */
@FunctionalInterface
public interface ThrowingFunction<T, R, E extends Exception> {
    /**
     * Like Function.apply, but may throw the checked exception type E.
     */
    R apply(T t) throws E;
}
