/*
 * Mutable value object pairing an integer code and a REQUIRED or OPTIONAL Level with a suggestion
 * text. Each field is set by the constructor and can be replaced later through its setter, with no
 * validation or null checks on any of them.
 */
package com.velvetec.client;

public class VelveTecClientIntegrationSuggestion {
    private int code;
    private Level level;
    private String suggestionMessage;

    public enum Level {
        REQUIRED,
        OPTIONAL
    }

    public VelveTecClientIntegrationSuggestion(int code, Level level, String suggestionMessage) {
        this.code = code;
        this.level = level;
        this.suggestionMessage = suggestionMessage;
    }

    public int getCode() {
        return this.code;
    }

    public Level getLevel() {
        return this.level;
    }

    public String getSuggestionMessage() {
        return this.suggestionMessage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setSuggestionMessage(String suggestionMessage) {
        this.suggestionMessage = suggestionMessage;
    }
}
