/*
 * A plain enum with no fields or behaviour of its own.
 */
package unnamed;

/**
 * The order in which queued loads start: the oldest request first, or the newest.
 */
public enum QueueProcessingOrder {
    FIFO, LIFO
}
