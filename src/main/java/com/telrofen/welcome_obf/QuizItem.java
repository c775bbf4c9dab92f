/*
 * Holds one quiz entry's id, question and answer strings. It can be built only through fromJson,
 * since the constructor is private. The three getters return the stored values, and nothing
 * changes the fields after construction.
 */
package com.telrofen.welcome_obf;

import org.json.JSONObject;

public final class QuizItem {
    private static int mutationCounter;
    private static int mutationState = 1;
    private String itemId;
    private String questionText;
    private String answerText;

    private QuizItem(String id, String question, String answer) {
        this.itemId = id;
        this.questionText = question;
        this.answerText = answer;
    }

    public static QuizItem fromJson(JSONObject json) {
        // optString returns an empty string for a missing key, so each field is non-null even when
        // the JSON lacks that key.
        String id = json.optString("id");
        String question = json.optString("question");
        String answer = json.optString("answer");
        QuizItem quizItem = new QuizItem(id, question, answer);
        mutationState = (mutationCounter + 97) % 128;
        return quizItem;
    }

    public final String getAnswerText() {
        mutationState = (mutationCounter + 43) % 128;
        if ((mutationCounter + 43) % 2 == 0) {
            throw null;
        }
        return answerText;
    }

    public final String getItemId() {
        mutationState = (mutationCounter + 101) % 128;
        if ((mutationCounter + 101) % 2 == 0) {
            throw null;
        }
        String str = itemId;
        mutationCounter = (mutationState + 47) % 128;
        return str;
    }

    public final String getQuestionText() {
        mutationCounter = (mutationState + 115) % 128;
        String str = questionText;
        mutationState = (mutationCounter + 43) % 128;
        if ((mutationCounter + 43) % 2 == 0) {
            throw null;
        }
        return str;
    }
}
