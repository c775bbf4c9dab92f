package task;

/** Receives the outcome of a task step that finishes later; the steps here finish at once. */
public interface ResultHandler {
}
