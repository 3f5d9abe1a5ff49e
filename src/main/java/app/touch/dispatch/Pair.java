package app.touch.dispatch;

/**
 * Generic implementation of a Pair class
 * @param <T1> The first item type
 * @param <T2> The second item type
 */
public class Pair<T1, T2> {

    /**
     * The first and second items in this class
     */
    public T1 first;
    /**
     * Fields are public and mutable; TouchDispatcher uses first as a listener id and second as the
     * listener.
     */
    public T2 second;

    /**
     * Constructor that creates the pair
     * @param first The first item
     * @param second The second item
     */
    public Pair(T1 first, T2 second) {
        this.first = first;
        this.second = second;
    }
}
