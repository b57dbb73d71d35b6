package de.syrezo.common.function;

/**
 * Extends the {@link java.util.function.Consumer} interface with the possibility to throw exceptions.
 *
 * @param <T> consumed type
 * @param <E> exception type
 */
@FunctionalInterface
public interface ThrowingConsumer<T, E extends Exception> {
    /**
     * Like Consumer.accept, but may throw the checked exception type E.
     */
    void accept(T t) throws E;
}
