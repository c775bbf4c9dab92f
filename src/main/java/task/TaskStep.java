package task;

import com.torrinix.sdk.core.Outcome;

/**
 * One step of a phone-auth task: runs with its input and returns its outcome; a step that
 * finishes later reports through the handler.
 */
public interface TaskStep {
    Outcome execute(Object input, ResultHandler resultHandler);
}
